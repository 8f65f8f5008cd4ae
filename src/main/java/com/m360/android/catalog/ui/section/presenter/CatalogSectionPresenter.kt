/*
 * Drives a catalog section screen. start stores the section id and title, then a coroutine on
 * uiScope shows a loading state, asks the interactor for the section's trainings, and pushes
 * either mapped content or an error model to the view. Retry repeats that load with the stored
 * values. Training clicks route to course or program screens by training type.
 */
package com.m360.android.catalog.ui.section.presenter

import com.m360.android.catalog.core.entity.CatalogSectionId
import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.catalog.core.interactor.catalog.LoadCatalogSectionInteractor
import com.m360.android.catalog.ui.TrainingUiModelMapper
import com.m360.android.catalog.ui.section.CatalogSectionContract
import com.m360.android.catalog.ui.section.model.CatalogSectionUiModel
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CatalogSectionPresenter @Inject constructor(
    private val view: CatalogSectionContract.View,
    private val uiScope: CoroutineScope,
    private val catalogSectionLoader: LoadCatalogSectionInteractor,
    private val trainingUiModelMapper: TrainingUiModelMapper,
) : CatalogSectionContract.Presenter {

    /**
     * Set only by start, so start must run before startLoading or onTryAgainClick, or reading
     * these throws UninitializedPropertyAccessException.
     */
    private lateinit var sectionId: CatalogSectionId
    private lateinit var sectionTitle: String

    override fun start(sectionId: CatalogSectionId, sectionTitle: String) {
        this.sectionId = sectionId
        this.sectionTitle = sectionTitle
        startLoading()
    }

    private fun startLoading() {
        // Each call launches a separate coroutine, so overlapping loads each set Loading and then
        // their own result, and the last to finish decides what the view shows.
        uiScope.launch {
            view.setUiModel(CatalogSectionUiModel.Loading)

            val request = LoadCatalogSectionInteractor.Request(sectionId, sectionTitle)
            // Failure carries no detail, so every failed load maps to the same generic Error
            // model.
            val model = when (val response = catalogSectionLoader.load(request)) {
                is LoadCatalogSectionInteractor.Response.Success -> mapSuccess(response.trainings)
                LoadCatalogSectionInteractor.Response.Failure -> CatalogSectionUiModel.Error
            }

            view.setUiModel(model)
        }
    }

    private fun mapSuccess(trainings: List<CatalogTraining>): CatalogSectionUiModel.Content {
        // Keeps the trainings' order; an empty list gives Content with no trainings rather than
        // Error.
        val trainingUiModels = trainings.map { trainingUiModelMapper.mapToTrainingUiModel(it) }
        return CatalogSectionUiModel.Content(trainings = trainingUiModels)
    }

    override fun onTrainingClick(trainingUiModel: TrainingUiModel) {
        val trainingId = trainingUiModel.trainingId
        when (trainingId.type) {
            TrainingType.COURSE -> view.showCourse(trainingId.id)
            TrainingType.PROGRAM -> view.showProgram(trainingId.id)
            TrainingType.PATH -> {} // paths open nothing here
        }
    }

    override fun onTrainingFavoriteClick(trainingUiModel: TrainingUiModel) {
        throw UnsupportedOperationException("Not implemented yet !")
    }

    /**
     * Reuses the id and title stored by start.
     */
    override fun onTryAgainClick() {
        startLoading()
    }
}
