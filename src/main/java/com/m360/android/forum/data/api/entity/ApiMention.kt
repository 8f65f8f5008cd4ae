/*
 * Moshi model of a mention: an id and the collection it points into, with a missing disabled read
 * as false.
 */
package com.m360.android.forum.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMention(
    @Json(name = "_id") val id: String,
    @Json(name = "collection") val collection: String,
    @Json(name = "disabled") val disabled: Boolean = false
) {
    /**
     * Known collection values; the plain String field also accepts any other value.
     */
    companion object {
        const val COLLECTION_USERS = "users"
        const val COLLECTION_GROUPS = "groups"
    }
}
