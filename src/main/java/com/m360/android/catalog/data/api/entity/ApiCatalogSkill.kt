/*
 * Moshi model of a skill; its trainings come from the elements field, empty when absent.
 */
package com.m360.android.catalog.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCatalogSkill(
    @Json(name = "_id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "elements") val trainings: List<ApiTraining> = emptyList(),
)
