/*
 * Declares the navigation targets reachable from search results, each opened from an Activity by a
 * string id.
 */
package com.m360.android.search.ui

import android.app.Activity
import com.m360.android.core.courseelement.core.entity.CourseElementType

interface SearchFlowController {
    fun routeToPath(activity: Activity, pathId: String)
    fun routeToProgram(activity: Activity, programId: String)
    fun routeToCourse(activity: Activity, courseId: String)
    fun routeToGroup(activity: Activity, groupId: String)
    fun routeToUser(activity: Activity, userId: String)
    /**
     * A course element also needs its type and the id of the course that holds it.
     */
    fun routeToCourseElement(activity: Activity, elementId: String, elementType: CourseElementType, courseId: String)
}
