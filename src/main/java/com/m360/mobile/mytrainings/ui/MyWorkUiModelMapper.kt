/*
 * Builds the content model for the my-work screen from a successful interactor response, one
 * section per section id in a fixed order. With history it builds Assigned, Started and Completed
 * sections. Without history it builds only Assigned and Started, and drops any section that is
 * empty. Each section keeps only its first few ids. Each kept id reuses the matching Data item
 * from the previous content, or else becomes a Loading placeholder. Errors are passed straight to
 * the shared error mapper.
 */
package com.m360.mobile.mytrainings.ui

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.core.interactor.GetMyWorkInteractor
import com.m360.mobile.mytrainings.core.interactor.helper.RefreshMode
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.workspace.core.entity.TrainingId

/**
 * These cap how many items a section shows on this screen: 5 normally, and 3 when the Completed
 * history section is also shown.
 */
private const val MAX_ITEMS_PER_SECTION = 5
private const val MAX_ITEMS_PER_SECTION_WITH_HISTORY = 3

fun MyWorkSectionId.getTitle() = when (this) {
    MyWorkSectionId.Assigned -> Strings.get("mywork_assigned")
    MyWorkSectionId.Started -> Strings.get("mywork_started")
    MyWorkSectionId.Completed -> Strings.get("mywork_completed")
}

class MyWorkUiModelMapper(private val errorUiModelMapper: ErrorUiModelMapper) {

    fun map(
        refreshMode: RefreshMode,
        response: GetMyWorkInteractor.Response.Success,
        previousContent: List<TrainingSectionUiModel>? = null,
        withHistory: Boolean = false,
    ): MyWorkUiModel.Content {
        val sectionIdsOrder = if (withHistory) {
            listOf(MyWorkSectionId.Assigned, MyWorkSectionId.Started, MyWorkSectionId.Completed)
        } else {
            listOf(MyWorkSectionId.Assigned, MyWorkSectionId.Started)
        }

        // Pairs each section id with the Data items already shown for it. Loading items are
        // filtered out, so they are never reused. The cache is null when there is no previous
        // content or no matching section.
        val sectionsCache = sectionIdsOrder.map { sectionId ->
            sectionId to previousContent
                ?.firstOrNull { it.id == sectionId }
                ?.items?.filterIsInstance<MyWorkItemUiModel.Data>()
        }

        return MyWorkUiModel.Content(
            trainingSections = sectionsCache.mapNotNull { (sectionId, cache) ->
                val trainings = when (sectionId) {
                    MyWorkSectionId.Assigned -> response.myWork.assignedTrainingIds
                    MyWorkSectionId.Started -> response.myWork.startedTrainingIds
                    MyWorkSectionId.Completed -> response.myWork.completedTrainingIds
                }

                trainings.mapTrainingSection(sectionId, cache, withHistory)
            },
            actionableTrainingsCount = response.myWork.assignedTrainingIds.size,
            isOffline = refreshMode.isOffline
        )
    }

    private fun List<TrainingId>.mapTrainingSection(
        sectionId: MyWorkSectionId,
        previousContent: List<MyWorkItemUiModel.Data>?,
        withHistory: Boolean
    ): TrainingSectionUiModel? {
        // Only empty sections without history return null, and mapNotNull then removes them. With
        // history, empty sections are still shown.
        if (!withHistory && this.isEmpty()) return null

        // For example, 7 assigned ids without history keep the first 5. Any id not found among the
        // cached Data items becomes a Loading item.
        val newContent = take(if (withHistory) MAX_ITEMS_PER_SECTION_WITH_HISTORY else MAX_ITEMS_PER_SECTION)
            .map { trainingId ->
                previousContent?.find { it.training.trainingId.id == trainingId.id.raw }
                    ?: MyWorkItemUiModel.Loading(trainingId)
            }
        // See-all is always visible without history. With history it shows only above 3 ids: 4
        // shows it and 3 hides it. The badge shows the full list size, not the capped count.
        return TrainingSectionUiModel(
            id = sectionId,
            title = sectionId.getTitle(),
            seeAllButtonIsVisible = !withHistory || size > MAX_ITEMS_PER_SECTION_WITH_HISTORY,
            items = newContent,
            badgeText = Strings.format(size)
        )
    }

    fun map(error: M360Error) = errorUiModelMapper.mapError(error)
}
