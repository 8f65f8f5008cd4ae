/*
 * Maps each course element type to a drawable id looked up by name. Question and poll share one
 * icon, as do media and external content.
 */
package com.m360.mobile.course.ui.mapper

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.util.ui.Drawables

internal fun CourseElementType.toIcon(): Int {
  // There is no else branch, so a new enum value won't compile until it is mapped here.
  return when (this) {
    CourseElementType.QUESTION, CourseElementType.POLL -> Drawables.getRes("ic_course_element_question")
    CourseElementType.SHEET -> Drawables.getRes("ic_course_element_sheet")
    CourseElementType.MEDIA, CourseElementType.EXTERNAL_CONTENT -> Drawables.getRes("ic_course_element_media")
  }
}
