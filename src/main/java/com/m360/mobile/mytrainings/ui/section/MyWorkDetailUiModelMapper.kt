/*
 * Maps one my-work section into the loading, content or error state of its detail screen. The
 * section title comes from the shared getTitle extension. The content state lists every id of the
 * chosen section, read from the response's matching list.
 */
package com.m360.mobile.mytrainings.ui.section

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.mytrainings.core.entity.MyWork
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.core.interactor.GetMyWorkInteractor
import com.m360.mobile.mytrainings.core.interactor.helper.RefreshMode
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModel
import com.m360.mobile.mytrainings.ui.getTitle
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.workspace.core.entity.TrainingId

class MyWorkDetailUiModelMapper(private val errorUiModelMapper: ErrorUiModelMapper) {

    fun mapLoading(sectionId: MyWorkSectionId, isRefreshing: Boolean) = MyWorkDetailUiModel.Loading(
        sectionTitle = sectionId.getTitle(),
        isRefreshing = isRefreshing
    )

    /**
     * The title joins the section name and the full count. For example, 12 started ids format the
     * title with the name and "12". Every id becomes a Loading item, with no cap and no reuse of
     * earlier items.
     */
    fun map(
        refreshMode: RefreshMode,
        sectionId: MyWorkSectionId,
        response: GetMyWorkInteractor.Response.Success
    ) = MyWorkDetailUiModel.Content(
        sectionTitle = Strings.format(
            "mywork_detail_title_format",
            sectionId.getTitle(), Strings.format(response.myWork.getTrainings(sectionId).size)
        ),
        trainings = response.myWork.getTrainings(sectionId).map { MyWorkItemUiModel.Loading(it) },
        isOffline = refreshMode.isOffline
    )

    /**
     * Picks the response list that matches the section id. Since the when has no else branch, each
     * section id must have a branch here.
     */
    private fun MyWork.getTrainings(sectionId: MyWorkSectionId): List<TrainingId> {
        return when (sectionId) {
            MyWorkSectionId.Assigned -> assignedTrainingIds
            MyWorkSectionId.Started -> startedTrainingIds
            MyWorkSectionId.Completed -> completedTrainingIds
        }
    }

    /**
     * Unlike content, the error title is the plain section name without a count.
     */
    fun map(sectionId: MyWorkSectionId, error: M360Error) = MyWorkDetailUiModel.Error(
        sectionTitle = sectionId.getTitle(),
        error = errorUiModelMapper.mapError(error)
    )
}
