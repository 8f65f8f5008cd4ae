/*
 * Reports a corrected question response as an analytics event, sending the question id under the
 * key "response".
 */
package com.m360.mobile.validations.analytics

import com.m360.mobile.analytics.core.entity.AnalyticsEvent

class OnResponseCorrectedEvent(
    questionId: String,
    questionType: String,
    success: Boolean,
    ) : AnalyticsEvent(name = "Learn - Response corrected", properties = mapOf(
    "questionType" to questionType,
    "response" to questionId,
    "success" to success
))
