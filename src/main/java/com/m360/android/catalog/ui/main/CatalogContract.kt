/*
 * Splits the catalog screen into two parts. The view shows a ui model and opens courses, programs
 * and paths by id, plus filters and catalog sections. The presenter receives the user's clicks,
 * refreshes, filter changes and end-of-list events, and is started with two flags.
 */
package com.m360.android.catalog.ui.main

import com.m360.android.catalog.ui.main.model.CatalogSection
import com.m360.android.catalog.ui.main.model.CatalogUiModel
import com.m360.mobile.design.TrainingUiModel

/**
 * Pairs the Dagger-era catalog screen with the presenter that drives it.
 */
interface CatalogContract {

    interface View {

        fun setUiModel(uiModel: CatalogUiModel)

        fun showCourse(courseId: String)

        fun showProgram(programId: String)

        fun showPath(pathId: String)

        fun showFilters()

        fun showCatalogSection(catalogSection: CatalogSection)

    }

    interface Presenter {

        fun start(isFirstStart: Boolean, languageChanged: Boolean)

        fun onFilterClick()

        fun onResetFilterClick()

        fun onSearchSelected(sharedElement: Any?)

        fun onRefresh()

        fun onFilterChange()

        fun onTrainingClick(trainingUiModel: TrainingUiModel)

        fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel)

        fun onDiscoverMoreClick(section: CatalogSection)

        fun onEndOfCatalogReached()

    }

}
