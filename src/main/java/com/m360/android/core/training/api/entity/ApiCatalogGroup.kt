/*
 * Describes a catalog group as received in JSON: only _id is required, name, library and catalog
 * fall back to null when absent, and the two id lists default to empty.
 */
package com.m360.android.core.training.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCatalogGroup(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String? = null,
    @Json(name = "library") val library: Library? = null
) {
    @JsonClass(generateAdapter = true)
    data class Library(
        @Json(name = "catalog") val catalog: Catalog? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class Catalog(
            @Json(name = "courses") val courses: List<String> = emptyList(),
            @Json(name = "programSessions") val programSessions: List<String> = emptyList()
        )
    }
}
