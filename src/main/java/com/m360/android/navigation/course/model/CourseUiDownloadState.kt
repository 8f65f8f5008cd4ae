/*
 * Closed set of course download states a UI can show: available, in progress, failed with a
 * message, done.
 */
package com.m360.android.navigation.course.model

sealed class CourseUiDownloadState {
    object Downloadable : CourseUiDownloadState()
    data class Downloading(val cancelable: Boolean) : CourseUiDownloadState()
    data class Error(val error: String) : CourseUiDownloadState()
    object Downloaded : CourseUiDownloadState()
}
