/*
 * Discover sections together with the time they were synced.
 */
package com.m360.android.catalog.core.entity

import org.joda.time.DateTime

/**
 * trainings is recomputed on every read, and distinctBy keeps the first copy of each id in section
 * order.
 */
data class CatalogDiscover(
    val newTrainings: List<CatalogTraining>,
    val mostViewedTrainings: List<CatalogTraining>,
    val toResumeTrainings: List<CatalogTraining>,
    val skills: List<CatalogSkill>,
    val syncAt: DateTime,
) {
    /**
     * Every training of the sections and skills, each once.
     */
    val trainings: List<CatalogTraining>
        get() = (newTrainings + mostViewedTrainings + toResumeTrainings + skills.flatMap { it.trainings })
            .distinctBy { it.id }
}
