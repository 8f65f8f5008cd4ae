/*
 * Course element UI state: either a launch link or an error message.
 */
package com.m360.mobile.rustici.ui.model

internal sealed class RusticiCourseElementUiModel {
    data class Content(val launchLink: String) : RusticiCourseElementUiModel()
    data class Error(val message: String) : RusticiCourseElementUiModel()
}
