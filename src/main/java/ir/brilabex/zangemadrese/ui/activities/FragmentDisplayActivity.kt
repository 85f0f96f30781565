/*
 * Hosts one fragment, named by the "frag-name" extra, in contents_frame and gives it a copy of the
 * intent's extras as arguments. Through FragmentSwitcher, the hosted fragment can later swap
 * itself for another one.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import ir.brilabex.zangemadrese.R
import kit.core.base.ui.navigation.FragmentSwitcher

class FragmentDisplayActivity : BaseActivity(), FragmentSwitcher {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_display)
        // Fragments already held by the manager, such as ones restored after recreation, are
        // removed in the same transaction that adds the new one.
        val transaction = supportFragmentManager.let { manager ->
            manager.beginTransaction().apply {
                manager.fragments.forEach {
                    remove(it)
                }
            }
        }

        // API 26 and above use deepCopy; older versions use a shallow clone.
        val arg = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> intent.extras?.deepCopy()
            else -> intent.extras?.clone() as? Bundle
        }

        // The `!!` throws NullPointerException when "frag-name" is missing; the name must be a
        // class that fragmentFactory can instantiate.
        val newFrag = supportFragmentManager.fragmentFactory.instantiate(classLoader, intent.getStringExtra("frag-name")!!).apply {
            arguments = arg
        }

        transaction.replace(R.id.contents_frame, newFrag)
        transaction.commit()
    }

    /** Shows fragment in place of the shown one (such as the profile's edit form); Back returns when addToStack. */
    override fun pushFragment(fragment: Fragment, addToStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.contents_frame, fragment)
        if (addToStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
