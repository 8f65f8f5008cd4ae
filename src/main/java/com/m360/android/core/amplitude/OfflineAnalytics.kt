/*
 * Implementations report these events; the interface only fixes each event's name and parameters.
 */
package com.m360.android.core.amplitude

/**
 * Offline events of the older sync jobs: attempts uploaded once online, and course or program
 * downloads, shared (company device) or manual.
 */
interface OfflineAnalytics {
    fun onOfflineAttemptUpload(attemptCount: Int)

    fun onOfflineCourseDownload(isShared: Boolean)

    fun onOfflineProgramDownload(isShared: Boolean)
}
