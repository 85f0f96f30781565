/*
 * Section block with a header, a "show all" action and a RecyclerView list, inflated from
 * R.layout.view_section into itself. Its setters change those child views and work at any point
 * after construction.
 */
package ir.brilabex.zangemadrese.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R

class SectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating into this view at construction means the children exist before any setter
        // runs.
        LayoutInflater.from(context).inflate(R.layout.view_section, this, true)
    }

    fun setShowAllAction(text:String, onClickListener: View.OnClickListener) {
        findViewById<AppCompatTextView>(R.id.show_all).visibility = VISIBLE
        findViewById<AppCompatTextView>(R.id.show_all).text=text
        findViewById<AppCompatTextView>(R.id.show_all).setOnClickListener(onClickListener)
    }
    fun setHeaderText(text: String) {
        findViewById<AppCompatTextView>(R.id.section_header).text = text
    }


    fun setListViewHorizontalPadding(padding: Int) {
        // With clipping off, items draw and scroll through the side padding instead of being cut
        // at it; a padding of 16 sets left and right to 16 and keeps top and bottom as they were.
        findViewById<RecyclerView>(R.id.list_view).clipToPadding = false
        findViewById<RecyclerView>(R.id.list_view).clipChildren = false
        findViewById<RecyclerView>(R.id.list_view).setPadding(padding,findViewById<RecyclerView>(R.id.list_view).paddingTop,padding,findViewById<RecyclerView>(R.id.list_view).paddingBottom)

    }
    fun setNestedScroller(value:Boolean){
        findViewById<RecyclerView>(R.id.list_view).isNestedScrollingEnabled=value
    }
}
