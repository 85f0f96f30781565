/*
 * Physical content kind; its label is read from a string resource when constructed.
 */
package app.library.purchase

import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import java.io.Serializable

class PhysicalContentType : ContentType (AndroidUtils.string (R.string.lbl_physical)) , Serializable
