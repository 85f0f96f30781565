package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.screens.SimpleToolbarFragment
import ir.brilabex.zangemadrese.R

/**
 * This extends AppCompatActivity directly, so it skips BaseActivity's skin setup and TVWrapperView
 * wrapping.
 */
class CertificateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certificate)
        // Only a first creation adds the fragment; a recreated activity keeps the restored one.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.containerView, SimpleToolbarFragment())
            transaction.commit()
        }
    }
}
