package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import l.a.a.o.d.verify.PhoneVerificationFragment
import app.base.util.AndroidUtils
import g.o.a.a
import g.o.a.c0
import ir.brilabex.zangemadrese.R

class AuthenticateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authenticate)
        val transaction: c0 = a(supportFragmentManager)
        val myFrag = PhoneVerificationFragment()
        // A missing intent or "phone" extra gives an empty phone number.
        val phoneNumber = intent?.getStringExtra("phone") ?: ""
        AndroidUtils.withArgs(myFrag, "phone" to phoneNumber)
        transaction.i(R.id.containerView, myFrag)
        transaction.d()
        // The number now lives in the fragment's arguments. Later reads of this intent find no
        // "phone".
        intent?.removeExtra("phone")
    }

}
