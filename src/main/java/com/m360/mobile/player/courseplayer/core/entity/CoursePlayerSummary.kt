/*
 * Bundles the player's steps, the active and optional in-progress step indexes, an active flag and
 * progress.
 */
package com.m360.mobile.player.courseplayer.core.entity

data class CoursePlayerSummary(
    val steps: List<CoursePlayerStep>,
    val activeStepIndex: Int,
    val inProgressStepIndex: Int?,
    val isActive: Boolean,
    val progress: Int,
)
