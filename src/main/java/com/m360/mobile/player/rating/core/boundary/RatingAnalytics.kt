/*
 * Sends rating popup events to the analytics manager under fixed event names; only submitted
 * feedback carries a parameter, the text under the key feedback.
 */
package com.m360.mobile.player.rating.core.boundary

import com.m360.mobile.analytics.core.boundary.AnalyticsManager

class RatingAnalytics(private val analytics: AnalyticsManager) {

    fun onShowRatingPopup() {
        analytics.logEvent("Rating Popup - Did show popup")
    }

    fun onRedirectedToRating() {
        analytics.logEvent("Rating Popup - Did redirect to rating flow")
    }

    fun onAskLater() {
        analytics.logEvent("Rating Popup - Did select ask later")
    }

    fun onSubmitFeedback(feedback: String) {
        analytics.logEvent("Rating Popup - Did submit feedback", mapOf("feedback" to feedback))
    }
}
