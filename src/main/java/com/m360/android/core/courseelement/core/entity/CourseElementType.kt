/*
 * Domain enum of the course element kinds. Unlike ApiCourseElementType it has no OTHER value, so
 * unknown API collections must be handled before they get here.
 */
package com.m360.android.core.courseelement.core.entity

import java.util.Locale

/**
 * The kinds of element a course holds, named as the API's collections.
 */
enum class CourseElementType {
    /**
     * Lowercasing the constant name yields the same strings as the API collection names.
     */
    SHEETS,
    MEDIAS,
    QUESTIONS,
    POLLS;

    /**
     * The name in lowercase, as analytics events carry it: SHEETS becomes "sheets".
     */
    fun toAmplitudeJsonString(): String = name.lowercase(Locale.ENGLISH)
}
