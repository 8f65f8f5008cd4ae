/*
 * Groups an external catalog's trainings with its id, name and element count.
 */
package com.m360.mobile.catalog.core.entity

data class CatalogExternalTrainingSection(
    val id: String,
    val name: String,
    val nbElements: Int,
    val trainings: List<CatalogTraining>
)
