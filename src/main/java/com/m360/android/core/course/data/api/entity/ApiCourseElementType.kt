/*
 * Moshi enum for the collection names found in course element JSON.
 */
package com.m360.android.core.course.data.api.entity

import com.squareup.moshi.Json

/**
 * The collection an element of a course belongs to, as the API names it; OTHER stands for any
 * collection this version does not know.
 */
enum class ApiCourseElementType {
    @Json(name = "sheets") SHEETS,
    @Json(name = "medias") MEDIAS,
    @Json(name = "questions") QUESTIONS,
    @Json(name = "polls") POLLS,
    OTHER,
}
