/*
 * Wraps one Amplitude client, the instance named "GDPR", to identify the user, log events and
 * clear identity on logout. identify sets the user id, user properties and opt-out flag together.
 * onLoggedOut nulls the user id, which RestoreAmplitudeSessionIfNeededInteractor reads as "no
 * session". Every event goes through logEvent, which turns the property map into JSON.
 */
package com.m360.android.core.amplitude

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.m360.android.core.amplitude.model.AmplitudeIdentity
import com.m360.mobile.util.extensions.filterNotNullValues
import com.m360.android.util.logger.Logger
import org.json.JSONException
import org.json.JSONObject

object AmplitudeManager {

    val amplitude: AmplitudeClient = Amplitude.getInstance("GDPR")

    fun identify(
        userId: String,
        amplitudeIdentity: AmplitudeIdentity,
        optOutLoggingToAmplitude: Boolean
    ) {
        amplitude.apply {
            setUserId(userId)
            identify(amplitudeIdentity)
            setOptOut(optOutLoggingToAmplitude)
        }
    }

    fun onLoggedIn() {
        logEvent(EVENT_LOGGED_IN)
    }

    fun onLoggedOut() {
        amplitude.setUserId(null)
        amplitude.clearUserProperties()
    }

    fun logEvent(name: String, properties: Map<String, Any> = emptyMap()) {
        amplitude.logEvent(name, properties.toJsonObject())
    }

    private fun Map<String, Any>.toJsonObject(): JSONObject {
        val json = JSONObject()

        try {
            // Null values are dropped before copying. If put throws a JSONException, it is logged
            // and the entries already added are still sent.
            filterNotNullValues()
                .forEach { (key, value) -> json.put(key, value) }
        } catch (exception: JSONException) {
            Logger.w(TAG, exception)
        }

        return json
    }

    private const val TAG = "AmplitudeManager"

    private const val EVENT_LOGGED_IN = "Logged in"
}
