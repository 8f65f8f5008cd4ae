/*
 * Moshi maps the lowercase JSON names onto these constants through @Json.
 */
package com.m360.android.catalog.data.api.entity

import com.squareup.moshi.Json

enum class ApiTrainingCollectionType {
    @Json(name = "paths")
    PATHS,
    @Json(name = "courses")
    COURSES,
    @Json(name = "sessions")
    SESSIONS,
}
