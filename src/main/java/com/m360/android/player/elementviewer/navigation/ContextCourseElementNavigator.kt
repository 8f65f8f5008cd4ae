/*
 * Turns a course element navigation request into a launch of the element viewer, started from the
 * held activity. navigate picks out the CourseElement case and hands its id, type and course id to
 * routeToCourseElement.
 */
package com.m360.android.player.elementviewer.navigation

import android.app.Activity
import com.m360.android.player.elementviewer.ui.view.ElementViewerActivity
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.course.data.api.toCourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.navigation.CommonCourseElementNavigator
import com.m360.mobile.player.navigation.CourseElementNavigation

class ContextCourseElementNavigator(private val context: Activity) : CommonCourseElementNavigator {

    override fun navigate(courseElementNavigation: CourseElementNavigation) {
        when (courseElementNavigation) {
            is CourseElementNavigation.CourseElement -> {
                routeToCourseElement(context, courseElementNavigation.elementId.toId(), courseElementNavigation.elementType, courseElementNavigation.courseId)
            }
        }
    }

    /**
     * The element id is wrapped as a typed Id and read back with raw. The navigation type's raw
     * value is mapped to the course element type that the viewer intent takes.
     */
    private fun routeToCourseElement(activity: Activity, elementId: Id<ICourseElement>, elementType: CourseElementNavigation.Type, courseId: String) {
        activity.startActivity(
            ElementViewerActivity.createIntent(activity, courseId, elementId.raw, elementType.raw.toCourseElementType())
        )
    }
}
