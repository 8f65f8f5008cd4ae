/*
 * Closed set of section payloads, so a section holds either trainings or slides and when
 * expressions stay exhaustive.
 */
package com.m360.mobile.catalog.core.entity

sealed class CatalogSectionContent {

    data class Trainings(
        val trainings: List<CatalogTraining>
    ) : CatalogSectionContent()

    data class Slides(
        val slides: List<CatalogSlide>
    ) : CatalogSectionContent()
}
