package app.init

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import app.core2.FontInterceptor
import ir.brilabex.zangemadrese.R
import k.a.a.a.e_2
import p.a.b.b.b

class TypefaceModule : b {

    override fun a(application: Application) {

        val normalBodyTypeface = ResourcesCompat.getFont(application, R.font.iransans_medium)!!
        val boldBodyTypeface = ResourcesCompat.getFont(application, R.font.iransans_bold)!!

        e_2.g_4.also { configHolder ->
            configHolder.a().also { builder ->
                builder.a(FontInterceptor(normalBodyTypeface, boldBodyTypeface))
            }.also { builder ->
                configHolder.c(builder.b())
            }
        }
    }
}
