/*
 * Each method returns script text for the page to run; none of them runs anything itself.
 */
package com.m360.android.scorm.ui.player.view

/**
 * Builds the JavaScript commands the player runs in the SCORM runtime page.
 */
interface ScormCommandFactory {
    fun load(resource: String): String
    fun suspend(): String
    fun navigateTo(activityid: String): String
    fun navigateBack(): String
    fun navigateForward(): String
}
