/*
 * Declares the seven recording and upload callbacks that every video pitch analytics
 * implementation must provide.
 */
package com.m360.mobile.player.analytics

interface VideoPitchAnalytics {
    fun onStartRecording()

    fun onAttachRecording()

    fun onStopRecording()

    fun onDeleteRecordingConfirm()

    fun onUploadRecordingStart()

    fun onUploadRecordingSuccess()

    fun onUploadFailed()
}
