/*
 * Three routes for three kinds of training, each taking the Activity to start from and the
 * training id.
 */
package com.m360.android.catalog.ui

import android.app.Activity

/**
 * Opens a catalog training from the given Activity, by its id.
 */
interface CatalogFlowController {
    fun routeToCourse(activity: Activity, courseId: String)
    fun routeToProgram(activity: Activity, programId: String)
    fun routeToPath(activity: Activity, pathId: String)
}
