/*
 * Holds one feed entry parsed from JSON with Moshi: its kind, its date and a self payload.
 */
package com.m360.android.feed.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = false)
data class ApiFeedItem(
    val type: Type,
    val date: DateTime,
    val self: ApiFeedItemSelf,
) {

    enum class Type {
        @Json(name = "post")
        POST,

        @Json(name = "likes")
        LIKES,

        @Json(name = "course")
        COURSE,

        @Json(name = "programSession")
        PROGRAM,

        UNKNOWN,
    }
}
