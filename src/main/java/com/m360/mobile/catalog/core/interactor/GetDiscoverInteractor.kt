package com.m360.mobile.catalog.core.interactor

import com.m360.mobile.catalog.core.entity.CatalogWidget
import com.m360.mobile.catalog.ui.model.DiscoverSectionId

private fun CatalogWidget.toDiscoverSectionId(
    language: String,
): DiscoverSectionId? {
    return when (this) {
        CatalogWidget.Courses -> DiscoverSectionId.Courses
        CatalogWidget.Paths -> DiscoverSectionId.Paths
        is CatalogWidget.Carousel -> DiscoverSectionId.Carousel(id)
        is CatalogWidget.Custom -> {
            // A custom widget with no skills yields no section, since it would have nothing to
            // filter by.
            if (skillIds.isNotEmpty()) {
                DiscoverSectionId.Custom(
                    title = translatedTitles?.let { titles ->
                        titles[language] ?: titles.values.firstOrNull()
                    },
                    skills = skillIds,
                )
            } else {
                null
            }
        }
        else -> null
    }
}
