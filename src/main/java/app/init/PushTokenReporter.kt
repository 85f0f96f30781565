/*
 * Sends the user's push token and user token to the server. init defers setup to the main handler.
 * There, initialize looks up AppPreferences and PushService in the AppAgents registry, attaches a
 * preference change listener and a token listener that are both given this reporter, and then
 * reports once. The registry entries are cast directly, so both modules must already be registered
 * when setup runs. reportTokens sends only when both tokens are present and non-empty.
 */
package app.init

import android.app.Application
import android.util.Log
import app.base.util.AndroidUtils
import app.util.asLiveData
import appagent.AppAgents
import kit.core.base.module.Module

class PushTokenReporter : Module {

    /** Kept here because preferences hold their change listeners only weakly. */
    internal var preferenceListener: PreferenceChangeListener? = null

    override fun init(application: Application) {
        // initialize runs later on the main thread instead of inside init.
        AndroidUtils.mainHandler.post { initialize(this@PushTokenReporter) }
    }

    private fun initialize(reporter: PushTokenReporter) {

        AppAgents.also { agent ->
            agent.instance.let { connector ->
                connector.registry.agents[AppPreferences::class.java.name]
            }.also { prefs ->
                (prefs as AppPreferences).preferences.registerOnSharedPreferenceChangeListener(PreferenceChangeListener(reporter))
            }

            agent.instance.let { connector ->
                connector.registry.agents[PushService::class.java.name]
            }.also { pushService ->
                (pushService as PushService).tokenSource.addListener(TokenListener(reporter))
            }
        }

        reporter.reportTokens()
    }

    fun reportTokens() {
        AppAgents.also { agent ->
            agent.instance.let { connector ->
                connector.registry.agents[AppPreferences::class.java.name]
            }.also { prefs ->
                (prefs as AppPreferences).preferences.let { preferences ->
                    val userToken = preferences.getString("token", "") ?: return
                    Log.d("PushTokenReportModule", "report userToken")
                    if (userToken.isNotEmpty()) {
                        agent.instance.let { connector ->
                            connector.registry.agents[PushService::class.java.name]
                        }.also { pushService ->
                            val pushToken = (pushService as PushService).tokenSource.currentToken() ?: return
                            Log.d("PushTokenReportModule", "report pushToken")
                            if (pushToken.isNotEmpty()) {
                                agent.instance.let { connector ->
                                    connector.registry.agents[ServiceModule::class.java.name]
                                }.also { module ->
                                    (module as ServiceModule).apiService.sendPushToken(pushToken.replace(":", "\$\$-\$\$"), userToken)
                                        .asLiveData(true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
