/*
 * Sends three feature-usage events to AnalyticsManager, each with a property map whose screen or
 * target value comes from the model's toAmplitudeJsonString.
 */
package com.m360.android.core.amplitude

import android.content.Context

import com.m360.android.core.amplitude.model.ChangeAppHashApp
import com.m360.android.core.amplitude.model.DeepLinkTarget
import com.m360.android.core.amplitude.model.PushTarget
import com.m360.android.util.extensions.isLandscape
import com.m360.android.util.extensions.isTablet
import com.m360.mobile.analytics.core.boundary.AnalyticsManager

import javax.inject.Inject

class FeatureAnalytics @Inject constructor(
    private val context: Context,
    private val analytics: AnalyticsManager,
) {
    fun onChangeApp(hashApp: ChangeAppHashApp) {
        // The orientation and tablet flags are read from the context at call time, so the same
        // switch can log differently after a rotation. For example, switching to PROGRAM in
        // landscape logs hashApp "program" with isLandscape true.
        analytics.logEvent(
            "ChangeApp",
            mapOf(
                "hashApp" to hashApp.toAmplitudeJsonString(),
                "isLandscape" to context.isLandscape(),
                "isTablet" to context.isTablet()
            )
        )
    }

    fun onDeepLinkResolved(target: DeepLinkTarget) {
        analytics.logEvent("Feature - From Deep Link", mapOf("target" to target.toAmplitudeJsonString()))
    }

    fun onPushOpened(target: PushTarget) {
        analytics.logEvent("Feature - From Push Notif", mapOf("target" to target.toAmplitudeJsonString()))
    }
}
