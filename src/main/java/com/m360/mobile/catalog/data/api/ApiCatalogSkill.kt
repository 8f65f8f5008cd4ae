/*
 * Serializable record decoded with kotlinx.serialization. Its three list fields default to empty,
 * so JSON that lacks them still decodes.
 */
package com.m360.mobile.catalog.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCatalogSkill(
    val _id: String,
    val name: String,
    val defaultLang: String,
    val sourceLang: String,
    val translations: List<Translation> = emptyList(),
    val translationsLangs: List<TranslationLang> = emptyList(),
    val elements: List<ApiCatalogTraining> = emptyList(),
)
