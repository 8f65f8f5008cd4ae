/*
 * A single route, started from the Activity the caller passes in.
 */
package com.m360.android.achievements.ui.list

import android.app.Activity

/**
 * Leaves the achievements list for the catalog, where more trainings earn more achievements.
 */
interface AchievementsNavigator {
    fun routeToCatalog(activity: Activity)
}
