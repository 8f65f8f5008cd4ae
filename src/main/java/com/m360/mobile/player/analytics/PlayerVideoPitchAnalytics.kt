/*
 * Reports video pitch recording steps to the analytics manager for the one course whose id is
 * given at construction.
 */
package com.m360.mobile.player.analytics

import com.m360.mobile.analytics.core.boundary.AnalyticsManager

class PlayerVideoPitchAnalytics(
    private val analytics: AnalyticsManager,
    private val courseId: String
) : VideoPitchAnalytics {
    override fun onStartRecording() = logEvent("Learn - Start recording")

    override fun onAttachRecording() = logEvent("Learn - Attach recording")

    override fun onStopRecording() = logEvent("Learn - Stop recording")

    override fun onDeleteRecordingConfirm() = logEvent("Learn - Delete recording confirm")

    override fun onUploadRecordingStart() = logEvent("Learn - Upload recording start")

    override fun onUploadRecordingSuccess() = logEvent("Learn - Upload recording success")

    /**
     * Unlike the other callbacks, this bypasses logEvent, so the event has neither the type nor
     * the course id property.
     */
    override fun onUploadFailed() {
        analytics.logEvent("Upload failed")
    }

    /**
     * Six callbacks use this, and it tags each event with type questionVideoPitch and the
     * constructor's course id.
     */
    private fun logEvent(name: String) {
        analytics.logEvent(name, mapOf("type" to "questionVideoPitch", "course id" to courseId))
    }
}
