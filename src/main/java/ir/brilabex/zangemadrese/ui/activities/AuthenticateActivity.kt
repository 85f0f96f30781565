/*
 * Shows PhoneVerificationFragment in status_view_container and passes it the launching intent's
 * "phone" extra, or an empty string when that extra is absent.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import ir.brilabex.zangemadrese.ui.verify.PhoneVerificationFragment
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R

class AuthenticateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authenticate)
        // A recreated activity keeps the screen restored with it (and its "phone" argument).
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val myFrag = PhoneVerificationFragment()
            val phoneNumber = intent?.getStringExtra("phone") ?: ""
            AndroidUtils.withArgs(myFrag, "phone" to phoneNumber)
            transaction.replace(R.id.status_view_container, myFrag)
            transaction.commit()
            // The extra is removed after it has been copied into the fragment's arguments, so
            // later reads of this intent no longer find it.
            intent?.removeExtra("phone")
        }
    }

}
