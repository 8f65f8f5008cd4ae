/*
 * Extension functions that translate post collection types to and from course element types, and
 * into the origin recorded for a posted message.
 */
package com.m360.android.forum.data.api.mapper

import com.m360.android.core.amplitude.model.PostMessageOrigin
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.forum.data.api.entity.ApiPostCollectionType

/**
 * Matches by constant name; CourseElementType has only MEDIAS, SHEETS, QUESTIONS and POLLS, so
 * valueOf throws IllegalArgumentException for any other collection type.
 */
internal fun ApiPostCollectionType.toCourseElementType(): CourseElementType =
    CourseElementType.valueOf(name)

/**
 * Users and groups keep their own origin, a program session maps to PROGRAM, and every content
 * type maps to FORUM.
 */
internal fun ApiPostCollectionType.toPostMessageOrigin(): PostMessageOrigin =
    when (this) {
        ApiPostCollectionType.USERS -> PostMessageOrigin.USER
        ApiPostCollectionType.GROUPS -> PostMessageOrigin.GROUP
        ApiPostCollectionType.COURSES,
        ApiPostCollectionType.QUESTIONS,
        ApiPostCollectionType.MEDIAS,
        ApiPostCollectionType.SHEETS,
        ApiPostCollectionType.POLLS,
        ApiPostCollectionType.EXTERNAL_CONTENTS -> PostMessageOrigin.FORUM
        ApiPostCollectionType.PROGRAM_SESSION -> PostMessageOrigin.PROGRAM
    }

/**
 * Exhaustive over all four course element types, each mapping to the same-named collection type.
 */
internal fun CourseElementType.toPostCollectionType(): ApiPostCollectionType =
    when (this) {
        CourseElementType.MEDIAS -> ApiPostCollectionType.MEDIAS
        CourseElementType.SHEETS -> ApiPostCollectionType.SHEETS
        CourseElementType.QUESTIONS -> ApiPostCollectionType.QUESTIONS
        CourseElementType.POLLS -> ApiPostCollectionType.POLLS
    }
