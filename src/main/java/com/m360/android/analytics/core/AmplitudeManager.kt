/*
 * Sends analytics to Amplitude through one named client instance. init must run first so the
 * client is initialized and tracks the foreground before identify or logEvent use it. identify
 * sets the user id, the company group and user properties, unless logging is opted out. In that
 * case a flag makes every later logEvent a no-op. createChangeAppEvent builds an event from the
 * current device orientation and form factor.
 */
package com.m360.android.analytics.core

import android.app.Application
import android.content.Context
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.m360.android.util.extensions.isLandscape
import com.m360.android.util.extensions.isTablet
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.analytics.core.entity.AnalyticsIdentification
import com.m360.mobile.analytics.core.entity.ChangeAppEvent
import com.m360.mobile.util.extensions.filterNotNullValues
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.report
import org.json.JSONException
import org.json.JSONObject

class AmplitudeManager(private val context: Context) : AnalyticsManager {
    /**
     * Only identify sets this to true, and nothing resets it, so once opted out, this instance
     * drops events for the rest of its life. clearIdentification does not lift it.
     */
    private var isOptOut = false

    /**
     * Amplitude.getInstance returns the same client for the same name, so separate
     * AmplitudeManager instances share this client and its user, group and properties.
     */
    private val amplitude: AmplitudeClient = Amplitude.getInstance("GDPR")

    fun init(application: Application, token: String) {
        amplitude.initialize(application, token)
        amplitude.enableForegroundTracking(application)
    }

    /**
     * Opting out leaves any earlier user id and group on the shared client in place; it only stops
     * later events from being logged.
     */
    override fun identify(identification: AnalyticsIdentification, optOutLogging: Boolean) {
        if (optOutLogging) {
            isOptOut = true
        } else {
            amplitude.setUserId(identification.userId)
            updateGroup(identification.companyId)
            amplitude.identify(identification.toAmplitude())
        }
    }

    override fun clearIdentification() {
        amplitude.setUserId(null)
        updateGroup(null)
        amplitude.clearUserProperties()
    }

    override fun updateGroup(id: String?) {
        amplitude.setGroup("Company", id)
    }

    override fun logEvent(event: AnalyticsEvent) {
        logEvent(event.name, event.properties)
    }

    /**
     * A JSONException while building properties is reported, and that event is dropped without
     * being sent.
     */
    override fun logEvent(name: String, properties: Map<String, Any>) {
        if (!isOptOut) {
            try {
                val jsonObject = toJsonObject(properties)
                amplitude.logEvent(name, jsonObject)
                Logger.verbose { "$name : $jsonObject" }
            } catch (e: JSONException) {
                report(e)
            }
        }
    }

    /**
     * JSONObject.put returns the same object, so fold fills a single JSONObject. Entries with null
     * values are filtered out first, and put can still throw JSONException for NaN or infinite
     * numbers.
     */
    private fun toJsonObject(map: Map<String, Any>) =
        map.filterNotNullValues().toList().fold(JSONObject()) { acc, (key, value) ->
            acc.put(key, value)
        }

    override fun createChangeAppEvent(hashApp: String) =
        ChangeAppEvent(
            hashApp = hashApp,
            isLandscape = context.isLandscape(),
            isTablet = context.isTablet(),
        )
}
