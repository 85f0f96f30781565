package com.github.tntkhang.fullscreenimageview.library

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

/**
 * Stand-in for the full-screen image viewer library (not served here): shows the images whose
 * URIs are in the extra [URI_LIST_DATA] (a list of strings) one page each on black, swiping between
 * them, starting at the page of the extra [IMAGE_FULL_SCREEN_CURRENT_POS].
 */
class FullScreenImageViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uris = (intent.getSerializableExtra(URI_LIST_DATA) as? List<*>).orEmpty().map { it.toString() }
        val pager = ViewPager2(this)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = uris.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                Glide.with(holder.itemView).load(uris[position]).into(holder.itemView as ImageView)
            }
        }
        setContentView(pager)
        pager.setCurrentItem(intent.getIntExtra(IMAGE_FULL_SCREEN_CURRENT_POS, 0), false)
    }

    companion object {
        const val URI_LIST_DATA = "URI_LIST_DATA"
        const val IMAGE_FULL_SCREEN_CURRENT_POS = "IMAGE_FULL_SCREEN_CURRENT_POS"
    }
}
