/*
 * Failure cases a launcher reports: downloads, storage, initialization, shared-mode and program
 * courses.
 */
package com.m360.android.navigation.player.core.entity

enum class LauncherError {
    DELETE_SHARED_MODE_COURSE,
    CANCEL_SHARED_MODE_COURSE,
    DOWNLOAD_FAILED,
    NOT_ENOUGH_SPACE,
    COURSE_IN_PROGRAM,
    DELETE_COURSE_IN_PROGRAM,
    INITIALIZATION_FAILED
}
