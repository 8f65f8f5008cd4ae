/*
 * Holds one section's content for a group, its total count and an optional name.
 */
package com.m360.mobile.catalog.core.entity

import com.m360.mobile.catalog.ui.model.DiscoverSectionId

data class CatalogSectionByGroup(
    val sectionId: DiscoverSectionId,
    val nbTotal: Int,
    val content: CatalogSectionContent,
    val name: String? = null
) {
    companion object {
        /**
         * Zero count, empty trainings list, no name.
         */
        fun empty(sectionId: DiscoverSectionId) =
            CatalogSectionByGroup(sectionId, 0, CatalogSectionContent.Trainings(emptyList()))
    }
}
