/*
 * Closed set of catalog widget kinds; only Carousel and Custom carry data, and the rest are
 * singletons.
 */
package com.m360.mobile.catalog.core.entity

sealed class CatalogWidget {

    data class Carousel(val id: String, val slides: List<CatalogSlide>) : CatalogWidget()

    object Courses : CatalogWidget()

    data class Custom(
        val translatedTitles: Map<String, String>?,
        val skillIds: List<String> = emptyList()
    ) : CatalogWidget()

    object ExternalCourses : CatalogWidget()

    object MyWork : CatalogWidget()

    object NewTraining : CatalogWidget()

    object Paths : CatalogWidget()

    object Tags : CatalogWidget()
}
