/*
 * Catalog skill entity: an id, a name, per-language texts and the trainings linked to it, empty by
 * default.
 */
package com.m360.mobile.catalog.core.entity

import com.m360.mobile.util.Translations

data class CatalogSkill(
    val id: String,
    val name: String,
    val translations: Translations<Localized>,
    val trainings: List<CatalogTraining> = emptyList()
)
