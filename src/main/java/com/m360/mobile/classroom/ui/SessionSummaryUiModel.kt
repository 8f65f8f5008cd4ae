/*
 * Carries a session's title, date and start/end flags, plus optional text for the time before it
 * starts.
 */
package com.m360.mobile.classroom.ui

data class SessionSummaryUiModel(
    val title: String,
    val hasStarted: Boolean,
    val hasEnded: Boolean,
    val timeBeforeStartingText: String?,
    val date: String,
)
