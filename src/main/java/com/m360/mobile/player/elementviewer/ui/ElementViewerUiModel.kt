/*
 * Holds the states the element viewer presenter publishes: Loading, Error, and Content carrying
 * the loaded element. Params holds the identifiers that start a load.
 */
package com.m360.mobile.player.elementviewer.ui

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType

sealed class ElementViewerUiModel {

    object Loading : ElementViewerUiModel()

    object Error : ElementViewerUiModel()

    data class Content(val courseElement: CourseElement) : ElementViewerUiModel()

    data class Params(
        val courseId: String,
        val elementId: String,
        val elementType: CourseElementType
    )
}
