/*
 * Handles the book-details result. It dismisses the loading dialog, shows a short aborted toast on
 * failure, and on success opens PurchaseBookActivity with the details and a content type.
 */
package app.library.purchase

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.book.BookDetails
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity
import ir.brilabex.zangemadrese.ui.fragments.library.LibrariesFragment
import org.legobyte.onactivityresult.Proxy

class PurchaseBookObserver (
	private val dialog       : LoadingDialog ,
	private val fragment     : LibrariesFragment.LibraryContentFragment
)
	: Observer<Result<BookDetails>>
{
	override fun onChanged (data: Result<BookDetails>)
	{
		// Runs first, so the dialog closes on both success and failure.
		dialog.dismiss()

		if (data.isFailure)
		{
			Toast.makeText(fragment.requireContext() ,
					R.string.aborted ,
					Toast.LENGTH_SHORT)
				.show()
		}

		// Null on failure, so a failed result launches nothing after the toast.
		val details = data.getOrNull()

		if (details != null)
		{
			val launcher = Proxy.with(fragment.requireContext()).listener(IgnoreResultListener)

			val intent = Intent(fragment.requireContext() , PurchaseBookActivity::class.java)

			val contentType = fragment.content
			// A sample is replaced by a type chosen from the details: isPhysical "0" with isPdf
			// gives PdfContentType, "0" without it gives DigitalContentType, and any other value
			// gives PhysicalContentType.
			if (contentType is SampleContentType)
			{
				intent.putExtra("_contentType" ,
						if (details.isPhysical == "0" /*Digital*/)
						{
							if (details.isPdf) PdfContentType () else DigitalContentType ()
						}
						else // physical
						{
							PhysicalContentType ()
						})
			}
			else
			{
				// Every other content kind is passed on unchanged.
				intent.putExtra("_contentType" , fragment.content)
			}

			intent.putExtra("_details" , details)

			launcher.launch(intent)
		}
	}
}
