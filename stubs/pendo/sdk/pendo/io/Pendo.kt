// Stands in for the Pendo in-app guides SDK (sdk.pendo.io:pendoIO), which no registry here
// serves. It keeps the setup and the session the app starts; there is no Pendo server, so no
// guide is ever shown.
package sdk.pendo.io

import android.app.Application

object Pendo {
    class PendoOptions

    class PendoSession(
        val visitorId: String?,
        val accountId: String?,
        val visitorData: Map<String, Any>?,
        val accountData: Map<String, Any>?,
    )

    @JvmStatic
    var apiKey: String? = null
        private set

    @JvmStatic
    var session: PendoSession? = null
        private set

    @JvmStatic
    fun setup(application: Application, apiKey: String, options: PendoOptions?, phase: Any?) {
        // Only the key is kept and the options and phase are ignored, while Pendo's SDK uses them.
        this.apiKey = apiKey
    }

    @JvmStatic
    fun startSession(visitorId: String?, accountId: String?, visitorData: Map<String, Any>?, accountData: Map<String, Any>?) {
        session = PendoSession(visitorId, accountId, visitorData, accountData)
    }
}
