/*
 * The three states the section screen renders: loading, error, or content listing trainings.
 */
package com.m360.android.catalog.ui.section.model

import com.m360.mobile.design.TrainingUiModel

sealed class CatalogSectionUiModel {

    object Loading : CatalogSectionUiModel()

    object Error : CatalogSectionUiModel()

    data class Content(val trainings: List<TrainingUiModel>) : CatalogSectionUiModel()

}
