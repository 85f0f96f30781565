/*
 * Loads the medium and bold fonts and installs them, through a FontInterceptor, in the
 * process-wide ViewPump configuration. The configuration applies only to inflation that happens
 * after init.
 */
package app.init

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import app.core2.FontInterceptor
import ir.brilabex.zangemadrese.R
import io.github.inflationx.viewpump.ViewPump
import kit.core.base.module.Module

class TypefaceModule : Module {

    override fun init(application: Application) {

        // getFont returns a nullable value, so the !! makes init throw if either font fails to
        // load.
        val normalBodyTypeface = ResourcesCompat.getFont(application, R.font.iransans_medium)!!
        val boldBodyTypeface = ResourcesCompat.getFont(application, R.font.iransans_bold)!!

        // The builder gets the interceptor first and is then built into the global config.
        ViewPump.also { configHolder ->
            configHolder.builder().also { builder ->
                builder.addInterceptor(FontInterceptor(normalBodyTypeface, boldBodyTypeface))
            }.also { builder ->
                configHolder.init(builder.build())
            }
        }
    }
}
