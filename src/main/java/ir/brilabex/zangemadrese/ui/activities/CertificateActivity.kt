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
        // savedInstanceState is not checked, so this transaction runs on every creation.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.containerView, SimpleToolbarFragment())
        transaction.commit()
    }
}
