/*
 * Reports a corrected assessment as an analytics event carrying its id and whether it was scored
 * and successful.
 */
package com.m360.mobile.validations.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class OnAssessmentCorrectedEvent(
    assessmentId: String,
    scored: Boolean,
    success: Boolean,
    ) : AnalyticsEvent(name = "Learn - Assessment corrected", properties = mapOf(
    "assessment" to assessmentId,
    "scored" to scored,
    "success" to success
))
