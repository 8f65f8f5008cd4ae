// Stands in for the Datadog SDK core (com.datadoghq:dd-sdk-android-core), which no registry here
// serves. It keeps the configuration and the consent it is started with; with no Datadog intake,
// logs go to the device log (see log.Logger).
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent

enum class DatadogSite { US1, US3, US5, EU1, AP1 }

object Datadog {
    @JvmStatic
    var configuration: Configuration? = null
        private set

    @JvmStatic
    var trackingConsent: TrackingConsent = TrackingConsent.PENDING
        private set

    @JvmStatic
    fun initialize(context: Context, configuration: Configuration, trackingConsent: TrackingConsent): Any? {
        this.configuration = configuration
        this.trackingConsent = trackingConsent
        return null
    }

    @JvmStatic
    fun isInitialized(): Boolean = configuration != null
}
