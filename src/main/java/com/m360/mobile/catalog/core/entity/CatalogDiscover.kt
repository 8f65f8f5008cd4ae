/*
 * Bundles the discover catalog's training lists, external catalog sections and skills with the
 * time they were synced.
 */
package com.m360.mobile.catalog.core.entity

import com.m360.mobile.util.Timestamp

data class CatalogDiscover(
    val newTrainings: List<CatalogTraining>,
    val toResumeTrainings: List<CatalogTraining>,
    val completedTrainings: List<CatalogTraining>,
    val mostViewedTrainings: List<CatalogTraining>,
    val externalTrainingCatalogs: List<CatalogExternalTrainingSection>,
    val skills: List<CatalogSkill>,
    val syncedAt: Timestamp
) {
    companion object {
        /**
         * Declared as a getter, so each read builds a new instance stamped with the current time
         * instead of reusing one shared value.
         */
        val empty
            get() = CatalogDiscover(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                Timestamp.now()
            )
    }
}
