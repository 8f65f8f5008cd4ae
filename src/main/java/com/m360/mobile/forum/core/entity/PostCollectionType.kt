/*
 * Kinds of object a forum post can target. Conversion to course element types passes the
 * constant's name to String extensions from the course API.
 */
package com.m360.mobile.forum.core.entity

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.data.api.isCourseElementType
import com.m360.mobile.course.data.api.toCourseElementType

enum class PostCollectionType {
    Users,
    Questions,
    Medias,
    Sheets,
    Polls,
    PathSessions,
    Courses,
    Groups,
    LearningNeeds,
    Responses,
    Posts,
    Projects,
    ProgramSessions;

    /**
     * Renaming a constant changes the text this lookup receives.
     */
    fun toCourseElementType(): CourseElementType {
        return name.toCourseElementType()
    }

    fun isCourseElementType(): Boolean {
        return name.isCourseElementType()
    }
}
