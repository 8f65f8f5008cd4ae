/*
 * Callers pass their Activity so the route starts from the screen showing the summary.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary

import android.app.Activity

/**
 * Leaves the reaction summary for the profile of a user picked in it.
 */
interface ReactionSummaryFlowController {
    fun routeToUser(activity: Activity, userId: String)
}
