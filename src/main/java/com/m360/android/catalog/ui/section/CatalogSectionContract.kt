/*
 * Pairs the catalog section screen's View and Presenter. The presenter receives a start call with
 * a section id and title, plus click callbacks. The view exposes methods to render a
 * CatalogSectionUiModel or to open a program or course by id.
 */
package com.m360.android.catalog.ui.section

import com.m360.android.catalog.core.entity.CatalogSectionId
import com.m360.android.catalog.ui.section.model.CatalogSectionUiModel
import com.m360.mobile.design.TrainingUiModel

internal interface CatalogSectionContract {

    interface View {

        fun setUiModel(uiModel: CatalogSectionUiModel)

        fun showProgram(programId: String)

        fun showCourse(courseId: String)

    }

    interface Presenter {

        fun start(sectionId: CatalogSectionId, sectionTitle: String)

        fun onTrainingClick(trainingUiModel: TrainingUiModel)

        fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel)

        fun onTryAgainClick()

    }

}
