/*
 * Plain ViewHolder wrapping the inflated content-type tile, with no extra state.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ContentTypeViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view)
