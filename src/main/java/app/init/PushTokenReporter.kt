package app.init

import android.app.Application
import android.util.Log
import p.a.b.b.b

class PushTokenReporter : b {

    override fun a(application: Application) {
        p.a.b.e.c_2.g().post { initialize(this@PushTokenReporter) }
    }

    private fun initialize(reporter: PushTokenReporter) {

        p.a.a.a.a.e.also { agent ->
            agent.a().let { connector ->
                connector.c().a(AppPreferences::class.java.name)
            }.also { prefs ->
                (prefs as AppPreferences).preferences.registerOnSharedPreferenceChangeListener(PreferenceChangeListener(reporter))
            }

            agent.a().let { connector ->
                connector.c().a(PushService::class.java.name)
            }.also { pushService ->
                (pushService as PushService).tokenSource.addListener(TokenListener(reporter))
            }
        }

        reporter.reportTokens()
    }

    fun reportTokens() {
        p.a.a.a.a.e.also { agent ->
            agent.a().let { connector ->
                connector.c().a(AppPreferences::class.java.name)
            }.also { prefs ->
                (prefs as AppPreferences).preferences.let { preferences ->
                    val userToken = preferences.getString("token", "") ?: return
                    Log.d("PushTokenReportModule", "report userToken")
                    if (userToken.isNotEmpty()) {
                        agent.a().let { connector ->
                            connector.c().a(PushService::class.java.name)
                        }.also { pushService ->
                            val pushToken = (pushService as PushService).tokenSource.currentToken() ?: return
                            Log.d("PushTokenReportModule", "report pushToken")
                            if (pushToken.isNotEmpty()) {
                                agent.a().let { connector ->
                                    connector.c()
                                        .a(ServiceModule::class.java.name)
                                }.also { module ->
                                    g.v.j_2.N(
                                        (module as ServiceModule).apiService.updatePushToken(pushToken.replace(":", "\$\$-\$\$"), userToken),
                                        true
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
