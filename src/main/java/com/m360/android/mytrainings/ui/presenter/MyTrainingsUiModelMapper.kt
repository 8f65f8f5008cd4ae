/*
 * Builds the Content UI model from a successful my-trainings response. Paths and sessions are
 * split into titled sections in a fixed order. Each training goes through TrainingUiModelMapper,
 * and lists with no entries produce no section. The actionable count adds both groups, and the
 * offline flag is taken from the sessions alone.
 */
package com.m360.android.mytrainings.ui.presenter

import androidx.annotation.StringRes
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.mytrainings.R
import com.m360.android.mytrainings.core.interactor.GetMyTrainingsInteractor
import com.m360.android.mytrainings.core.interactor.helper.Training
import com.m360.android.mytrainings.ui.MyTrainingsUiModel
import com.m360.mobile.design.TrainingUiModel
import javax.inject.Inject

class MyTrainingsUiModelMapper @Inject constructor(
    private val trainingUiModelMapper: TrainingUiModelMapper,
    private val resourcesRepository: ResourcesRepository
) {

    /**
     * The section order is assigned paths, open paths, completed programs, assigned programs, open
     * programs, then not actionable programs. listOfNotNull drops the empty ones. For example, if
     * only open paths and completed programs have entries, the result holds just those two
     * sections, in that order.
     */
    fun map(response: GetMyTrainingsInteractor.Response.Success): MyTrainingsUiModel =
        MyTrainingsUiModel.Content(
            trainingSections = listOfNotNull(
                mapTrainingSection(
                    R.string.my_trainings_assigned_paths,
                    response.myPaths.assigned,
                ),
                mapTrainingSection(
                    R.string.my_trainings_open_paths,
                    response.myPaths.openAccess,
                ),
                mapTrainingSection(
                    R.string.my_trainings_completed_programs,
                    response.mySessions.completed
                ),
                mapTrainingSection(
                    R.string.my_trainings_assigned_programs,
                    response.mySessions.assigned
                ),
                mapTrainingSection(
                    R.string.my_trainings_open_programs,
                    response.mySessions.openAccess
                ),
                mapTrainingSection(
                    R.string.my_trainings_not_actionable_programs,
                    response.mySessions.notActionable
                ),
            ),
            actionableTrainingsCount = response.myPaths.actionable.size +
                    response.mySessions.actionable.size,
            isOffline = response.mySessions.isOffline
        )

    /**
     * Returns a pair of the resolved title and the mapped trainings, or null when there is nothing
     * to show.
     */
    private fun mapTrainingSection(
        @StringRes sectionTitleRes: Int,
        trainings: List<Training>
    ): Pair<String, List<TrainingUiModel>>? = if (trainings.isEmpty()) {
        null
    } else {
        // The title string is resolved only for non-empty lists, and the training order of the
        // input is kept.
        resourcesRepository.getString(sectionTitleRes) to trainings.map {
            trainingUiModelMapper.map(it)
        }
    }
}
