/*
 * Implements every video pitch analytics callback as a do-nothing that returns Unit, so callers
 * can invoke them and no event is logged.
 */
package com.m360.mobile.player.analytics

class NoOpVideoPitchAnalytics : VideoPitchAnalytics {
    override fun onStartRecording() = Unit

    override fun onAttachRecording() = Unit

    override fun onStopRecording() = Unit

    override fun onDeleteRecordingConfirm() = Unit

    override fun onUploadRecordingStart() = Unit

    override fun onUploadRecordingSuccess() = Unit

    override fun onUploadFailed() = Unit
}
