package com.m360.android.catalog.core.entity

/**
 * The catalog as shown: its discover sections and the pages of the whole list loaded so far.
 */
data class Catalog(
    val newTrainings: List<CatalogTraining>,
    val mostViewedTrainings: List<CatalogTraining>,
    val toResumeTrainings: List<CatalogTraining>,
    val skills: List<CatalogSkill>,
    val allTrainings: List<CatalogTraining>,
)
