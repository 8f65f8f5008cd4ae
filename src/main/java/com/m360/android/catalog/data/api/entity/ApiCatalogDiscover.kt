/*
 * Moshi model of the discover payload, with training lists and skills that each nest trainings.
 */
package com.m360.android.catalog.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCatalogDiscover(
    @Json(name = "newTrainings") val newTrainings: List<ApiTraining> = emptyList(),
    @Json(name = "mostViewed") val mostViewed: List<ApiTraining> = emptyList(),
    @Json(name = "trainingsToResume") val trainingsToResume: List<ApiTraining> = emptyList(),
    @Json(name = "displayedSkills") val skills: List<ApiCatalogSkill> = emptyList(),
) {
    /**
     * Merges all lists, skill trainings last; distinctBy keeps each id's first occurrence, so
     * mostViewed copies win.
     */
    val allTrainings: List<ApiTraining> get() = (mostViewed + newTrainings + trainingsToResume)
            .plus(skills.flatMap { it.trainings })
            .distinctBy { it.id }
}
