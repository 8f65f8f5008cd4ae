package com.m360.android.core.courseelement.core.entity

/**
 * The kinds of element a course holds, named as the API's collections.
 */
enum class CourseElementType {
    SHEETS,
    MEDIAS,
    QUESTIONS,
    POLLS,
}
