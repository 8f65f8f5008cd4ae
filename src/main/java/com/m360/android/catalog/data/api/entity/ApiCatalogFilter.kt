/*
 * Moshi model of filter options; skills and groups have no defaults, so Moshi decoding fails if
 * either field is missing.
 */
package com.m360.android.catalog.data.api.entity

import com.m360.android.core.training.api.entity.ApiCatalogGroup
import com.m360.android.core.program.core.entity.ApiSkill
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCatalogFilter(
    @Json(name = "skills") val skills: List<ApiSkill>,
    @Json(name = "groups") val groups: List<ApiCatalogGroup>,
)
