/*
 * Only the id is required; a missing name, course id or collection decodes as null.
 */
package com.m360.android.search.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A course element found by the search, with its course and the collection it belongs to. */
@JsonClass(generateAdapter = true)
internal data class ApiSearchResultActivity(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String? = null,
    @Json(name = "courseId") val courseId: String? = null,
    @Json(name = "collection") val collection: Collection? = null,
) {
    /**
     * The entries are lowercase to match the JSON values, because Moshi reads enums by entry name.
     */
    @Suppress("EnumEntryName")
    enum class Collection { sheets, medias, questions, polls }
}
