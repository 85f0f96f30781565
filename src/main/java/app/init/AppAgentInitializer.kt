package app.init

import android.app.Application
import app.core2.GlideImageLoader
import ir.brilabex.zangemadrese.ArashAna
import p.a.b.b.b

class AppAgentInitializer : b {

    override fun a(application: Application) {
        p.a.a.a.a.e.a().also { appAgent ->
            (application as ArashAna).also { target ->
                val targetName = ArashAna::class.java.name
                val targetMap = appAgent.b().a(targetName)
                appAgent.d().put(targetName, target)
                // notify the callbacks waiting for this target
                appAgent.a()[targetName]?.also { list ->
                    for (connector in list) {
                        connector(targetMap, target)
                    }
                }
            }
        }

        GlideImageLoader.appContext = application
    }
}
