/*
 * Builds the home tab by hand. AppUtils.loadContent fetches the app config, and an answer without
 * rows counts as empty. showRows turns each row into a RatioFrameLayout holding a horizontal
 * LinearLayout of inflated column views. A column's image comes from Glide, or from an observer of
 * DataRepository.menuEntityLiveData when it has dynamic content.
 */
package app.ui.screens

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.core2.AppUtils
import app.core2.GlideImageLoader
import app.data.repo.DataRepository
import app.ui.base.BaseFragment
import app.util.asLiveData
import app.viewmodel.DataViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.appconfig.HomeItems
import ir.brilabex.zangemadrese.data.model.appconfig.Row
import ir.brilabex.zangemadrese.ui.components.BigBannerView
import org.legobyte.spreaded.ui.widget.RatioFrameLayout

/**
 * The home tab: the banner, then the rows of the server's app config, in their order, each a row of
 * column images (widths by the columns' ratios, height by the row's ratio). A column's tap runs its
 * action; a column with class images shows the one for the user's class.
 */
class HomeFragment : BaseFragment(R.layout.fragment_home) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = viewModelHost.getViewModel<DataViewModel>()
        AppUtils.loadContent(
            viewLifecycleOwner, view,
            { viewModel.apiService.getAppConfig().asLiveData(true) },
            { it.rows.isNullOrEmpty() },
            { showRows(it) }
        )
        view.findViewById<BigBannerView>(R.id.big_banner_view).observeContent(BANNER_ID, viewLifecycleOwner)
    }

    private fun showRows(items: HomeItems) {
        val container = requireView().findViewById<LinearLayout>(R.id.container)
        // Clearing first means a second config answer replaces the rows instead of adding more.
        container.removeAllViews()
        // Rows sort by numeric order, and an order that does not parse counts as 0: orders "2",
        // "x", "1" come out as x, 1, 2.
        for (row in items.rows.sortedBy { it.order.toIntOrNull() ?: 0 }) {
            container.addView(rowView(row))
        }
    }

    private fun rowView(row: Row): View {
        val rowFrame = RatioFrameLayout(requireContext())
        // The row's ratio is its width to its height.
        val ratio = row.ratio.toFloatOrNull() ?: 0f
        // A ratio of 4 sets the multiplier to 0.25. A zero, negative or unparsable ratio leaves
        // the multiplier at its default.
        if (ratio > 0f) rowFrame.ratioMultiplier = 1f / ratio
        try {
            rowFrame.setBackgroundColor(Color.parseColor(row.backcolor))
        } catch (e: RuntimeException) {
            // a missing or malformed colour leaves the row transparent
        }
        val columns = LinearLayout(requireContext())
        columns.orientation = LinearLayout.HORIZONTAL
        rowFrame.addView(columns, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        for (column in row.columns.sortedBy { it.order.toIntOrNull() ?: 0 }) {
            val columnView = layoutInflater.inflate(R.layout.item_home_column, columns, false)
            // A width of 0 with a weight splits the row by the columns' ratios, and a ratio below
            // 1 counts as 1. Columns of ratio 2, 0 and 1 get half, a quarter and a quarter.
            columns.addView(columnView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, column.ratio.coerceAtLeast(1).toFloat()))
            columnView.setOnClickListener(ColumnClickListener(this, column))
            val dynamicContent = column.dynamicContent
            if (dynamicContent != null) {
                // The image follows that LiveData for as long as the view lives, so it is redrawn
                // whenever the LiveData emits.
                DataRepository.menuEntityLiveData.observe(viewLifecycleOwner, ColumnImageObserver(column, columnView, dynamicContent))
            } else {
                GlideImageLoader.loadImage(column.image, columnView.findViewById<AppCompatImageView>(R.id.image_view))
            }
        }
        return rowFrame
    }

    companion object {
        /** The banner contents, the same the store shows. */
        const val BANNER_ID = "2906"
    }
}
