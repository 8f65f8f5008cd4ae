/*
 * Adapts ValidationAnalytics to AmplitudeManager: each overload builds its event object, and log
 * forwards that event's name and properties to logEvent.
 */
package com.m360.mobile.validations.analytics

import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.mobile.analytics.core.entity.AnalyticsEvent
import com.m360.mobile.validations.validations.ValidationAnalytics

/**
 * Sends the older screens' validations to Amplitude as the corrected-assessment and
 * corrected-response events the current presenters log.
 */
class AmplitudeValidationAnalytics(private val amplitudeManager: AmplitudeManager) : ValidationAnalytics {

    /**
     * This overload is picked by its Boolean second argument; correction calls pass a question
     * type string instead.
     */
    override fun onValidated(assessmentId: String, scored: Boolean, success: Boolean) =
        log(OnAssessmentCorrectedEvent(assessmentId, scored, success))

    override fun onValidated(correctionId: String, questionType: String, success: Boolean) =
        log(OnResponseCorrectedEvent(correctionId, questionType, success))

    private fun log(event: AnalyticsEvent) = amplitudeManager.logEvent(event.name, event.properties)
}
