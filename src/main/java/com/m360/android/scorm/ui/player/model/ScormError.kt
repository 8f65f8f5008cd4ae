/*
 * Lists the error kinds the player view can be told to show.
 */
package com.m360.android.scorm.ui.player.model

enum class ScormError {
    MULTIPLE_INIT,
    LOADING,
    REFRESH_FAILED,
    UPDATE_FAILED,
    UNKNOWN,
}
