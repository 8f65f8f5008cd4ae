/*
 * Carries the user, optional program and course identifiers that the presenter is started with.
 */
package com.m360.android.navigation.player.ui.launcher.model

data class CourseLauncherParams(val userId: String, val programId: String?, val courseId: String)
