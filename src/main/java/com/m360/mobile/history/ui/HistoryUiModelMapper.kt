/*
 * Turns the training history interactor's success or failure response into a screen state. A
 * success with no trainings becomes Empty. Otherwise the trainings are counted by type to build a
 * title, and each one becomes a display model whose image, color, author portrait and progress
 * depend on its type. Failures go through the shared error mapper.
 */
package com.m360.mobile.history.ui

import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.design.Colors
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.design.M360Color
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.history.core.entity.HistoryTraining
import com.m360.mobile.history.core.interactor.GetTrainingHistoryInteractor
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.program.ui.image.ProgramImageFactory
import com.m360.mobile.training.ui.mapper.ProgressUiMapper
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.toId
import com.m360.mobile.util.ui.Strings

class HistoryUiModelMapper(
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val userImageFactory: UserImageFactory,
    private val courseImageFactory: CourseImageFactory,
    private val programImageFactory: ProgramImageFactory,
    private val pathImageFactory: PathImageFactory,
    private val progressUiMapper: ProgressUiMapper,
) {

    /**
     * Checking emptiness first keeps getTitle off an empty list: with all three counts at zero,
     * its first branch would match and format the program-only string with 0.
     */
    fun map(response: GetTrainingHistoryInteractor.Response.Success): HistoryUiModel {
        return when {
            response.trainings.isEmpty() -> HistoryUiModel.Empty
            else -> map(response.trainings)
        }
    }

    fun map(response: GetTrainingHistoryInteractor.Response.Failure): HistoryUiModel {
        return HistoryUiModel.Error(errorUiModelMapper.mapError(response.error))
    }

    private fun map(
        trainings: List<HistoryTraining>,
    ): HistoryUiModel {
        val title = trainings.getTitle()
        val trainingUiModels = trainings.map { it.toTrainingUiModel() }
        return HistoryUiModel.Content(title, trainingUiModels)
    }

    /**
     * Picks the format key naming only the types present. For example, 2 courses, 0 programs and 3
     * paths fail every single-type check, skip the courseCount == 0 branch and reach programCount
     * == 0, giving coursePathCount(2, 3).
     */
    private fun List<HistoryTraining>.getTitle(): String {
        val counts = groupBy { it.trainingType }
        val courseCount = counts[HistoryTraining.Type.COURSE]?.size ?: 0
        val programCount = counts[HistoryTraining.Type.PROGRAM]?.size ?: 0
        val pathCount = counts[HistoryTraining.Type.PATH]?.size ?: 0
        return when {
            // The single-type checks must come before the two-type ones. Otherwise a list of only
            // programs would match courseCount == 0 and format programPathCount with a path count
            // of zero.
            courseCount == 0 && pathCount == 0 -> Strings.format("trainingHistory_programCount", programCount)
            courseCount == 0 && programCount == 0 -> Strings.format("trainingHistory_pathCount", pathCount)
            programCount == 0 && pathCount == 0 -> Strings.format("trainingHistory_courseCount", courseCount)

            courseCount == 0 -> Strings.format("trainingHistory_programPathCount", programCount, pathCount)
            programCount == 0 -> Strings.format("trainingHistory_coursePathCount", courseCount, pathCount)
            pathCount == 0 -> Strings.format("trainingHistory_courseProgramCount", courseCount, programCount)

            else -> Strings.format(
                "trainingHistory_courseProgramPathCount",
                courseCount, programCount, pathCount
            )
        }

    }

    /**
     * Duration is always null here. The author name falls back to an empty string when no author
     * is attached, and isEnabled follows the mobile-friendly flag.
     */
    private fun HistoryTraining.toTrainingUiModel(): TrainingUiModel {
        val trainingId = TrainingId(id, trainingType.toTrainingType())
        return TrainingUiModel(
            trainingId = trainingId,
            trainingImage = trainingId.getTrainingImage(libraryImage),
            trainingColor = trainingId.getTrainingColor(),
            authorImage = userImageFactory.getPortrait(authorId),
            authorName = author?.name ?: "",
            title = name,
            duration = null,
            progress = progressUiMapper.map(progress),
            isEnabled = isMobileFriendly,
        )
    }

    /**
     * The when has no else branch, so a new HistoryTraining type stops compilation here until it
     * gets a mapping.
     */
    private fun HistoryTraining.Type.toTrainingType(): TrainingType {
        return when (this) {
            HistoryTraining.Type.COURSE -> TrainingType.COURSE
            HistoryTraining.Type.PROGRAM -> TrainingType.PROGRAM
            HistoryTraining.Type.PATH -> TrainingType.PATH
        }
    }

    /**
     * Only paths use the library image. Courses and programs take their image from the id alone,
     * and programs get the raw id rather than converting it with toId.
     */
    private fun TrainingId.getTrainingImage(libraryImage: String?): MediaContentImage {
        return when (type) {
            TrainingType.COURSE -> courseImageFactory.getImage(id.toId())
            TrainingType.PROGRAM -> programImageFactory.getSessionImage(id)
            TrainingType.PATH -> pathImageFactory.getImage(id.toId(), libraryImage)
        }
    }

    /**
     * The color depends only on the type, one shared color per kind of training.
     */
    private fun TrainingId.getTrainingColor(): M360Color {
        return when (type) {
            TrainingType.COURSE -> Colors.course
            TrainingType.PROGRAM -> Colors.program
            TrainingType.PATH -> Colors.path
        }
    }
}
