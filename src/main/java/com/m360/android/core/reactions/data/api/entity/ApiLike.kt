/*
 * Moshi model for a like payload whose self object, if present and not null, carries an _id.
 */
package com.m360.android.core.reactions.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiLike(
    @Json(name = "self") val target: Target?,
) {
    @JsonClass(generateAdapter = true)
    data class Target(
        @Json(name = "_id") val id: String,
    )
}
