package com.m360.android.player.courseplayer.ui.view

import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id

/**
 * Callers are told which course element the user picked, by its id; null is the end of the course.
 */
interface CoursePlayerPageObserver {
    fun onSelection(courseElementId: Id<ICourseElement>?)
}
