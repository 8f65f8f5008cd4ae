/*
 * A single search result row: either a course element or a training, each carrying the navigation
 * to send when the row is selected.
 */
package com.m360.mobile.search.ui.main

import com.m360.mobile.design.CourseElementUiModel
import com.m360.mobile.design.TrainingUiModel

sealed class SearchResultItemUiModel {
    data class CourseElementItem(val courseElement: CourseElementUiModel, val navigation: SearchResultNavigation) :
        SearchResultItemUiModel()

    data class TrainingItem(val training: TrainingUiModel, val navigation: SearchResultNavigation) :
        SearchResultItemUiModel()
}
