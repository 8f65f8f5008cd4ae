package com.m360.mobile.catalog.data.api

import kotlinx.serialization.Serializable

// All section lists default to emptyList() so that responses missing any
// field still parse.
@Serializable
internal data class ApiCatalogDiscover(
    val newTrainings: List<ApiCatalogTraining> = emptyList(),
    val trainingsToResume: List<ApiCatalogTraining> = emptyList(),
    val trainingsCompleted: List<ApiCatalogTraining> = emptyList(),
    val mostViewed: List<ApiCatalogTraining> = emptyList(),
    val displayedSkills: List<ApiCatalogSkill> = emptyList(),
    val externalContentCatalogs: List<ApiCatalogExternalCatalog> = emptyList(),
)
