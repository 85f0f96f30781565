/*
 * SkinAdapter holds the choice: the grid lists every skin from SkinManager, and the confirm click
 * passes adapter.selectedSkin to SkinManager.setSkin before dismissing. Closing the dialog any
 * other way changes no skin.
 */
package app.ui.screens

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.SkinAdapter
import app.ui.skin.SkinManager
import ir.brilabex.zangemadrese.R

/** The theme dialog of the "more" menu: the app's colour themes; the confirm button applies the ticked one. */
class InfoDialog : DialogFragment(R.layout.dialog_skins) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = SkinAdapter()
        adapter.submitItems(SkinManager.skins)
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The grid shows four skins per row.
            layoutManager = GridLayoutManager(requireContext(), 4)
            this.adapter = adapter
        }
        view.findViewById<AppCompatTextView>(R.id.confirm_button).setOnClickListener {
            SkinManager.setSkin(adapter.selectedSkin)
            dismiss()
        }
    }
}
