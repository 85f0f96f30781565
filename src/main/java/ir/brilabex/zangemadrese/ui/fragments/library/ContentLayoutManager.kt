package ir.brilabex.zangemadrese.ui.fragments.library

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The grid of book covers on the library's shop pages (the sample page is a plain list). */
class ContentLayoutManager(context: Context?) : GridLayoutManager(context, 3)
