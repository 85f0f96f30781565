/*
 * Holds the six Firebase settings that MessagingClient reads when it registers the app and builds
 * its repository. A Builder collects them one by one and turns them into a config only when every
 * field has been set.
 */
package app.fcm

data class FcmConfig(
    val projectId: String,
    val appId: String,
    val apiKey: String,
    val databaseUrl: String,
    val storageBucket: String,
    val serverKey: String
) {

    /**
     * Each field stays null until its setter runs. Each setter returns the builder so calls can be
     * chained, and a repeated call overwrites the earlier value.
     */
    class Builder {
        private var projectId: String? = null
        private var appId: String? = null
        private var apiKey: String? = null
        private var databaseUrl: String? = null
        private var storageBucket: String? = null
        private var serverKey: String? = null

        fun setProjectId(id: String): Builder {
            this.projectId = id
            return this
        }

        fun setAppId(id: String): Builder {
            this.appId = id
            return this
        }

        fun setApiKey(id: String): Builder {
            this.apiKey = id
            return this
        }

        fun setDatabaseUrl(id: String): Builder {
            this.databaseUrl = id
            return this
        }

        fun setStorageBucket(id: String): Builder {
            this.storageBucket = id
            return this
        }

        fun setServerKey(id: String): Builder {
            this.serverKey = id
            return this
        }

        /**
         * The checks run in argument order, and the first missing value throws
         * IllegalArgumentException with its message. For example, if only apiKey and databaseUrl
         * are missing, the error names the api key.
         */
        fun build(): FcmConfig {
            return FcmConfig(
                requireNotNull(
                    projectId,
                    {"Firebase project id is not set."}
                ),
                requireNotNull(
                    appId,
                    {"Firebase app id is not set."}
                ),
                requireNotNull(
                    apiKey,
                    {"Firebase api key is not set."}
                ),
                requireNotNull(
                    databaseUrl,
                    {"Firebase database url is not set."}
                ),
                requireNotNull(
                    storageBucket,
                    {"Firebase storage bucket is not set."}
                ),
                requireNotNull(
                    serverKey,
                    {"Firebase server key is not set."}
                )
            )
        }
    }

}
