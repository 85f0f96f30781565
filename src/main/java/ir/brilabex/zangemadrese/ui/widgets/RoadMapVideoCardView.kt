package ir.brilabex.zangemadrese.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView

/** The card of a road map stop that holds its lesson's thumbnail, marks and title. */
class RoadMapVideoCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs)
