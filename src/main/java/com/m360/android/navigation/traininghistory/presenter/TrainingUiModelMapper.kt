/*
 * Turns a list of history trainings into Content: a title counting courses and programs, and one
 * TrainingUiModel per training in the same order. The image, color, author image and progress of
 * each entry come from the helper.
 */
package com.m360.android.navigation.traininghistory.presenter

import com.m360.android.R
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.stats.core.interactor.HistoryTraining
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.android.navigation.myprograms.presenter.toProgress
import com.m360.android.navigation.traininghistory.model.TrainingHistoryUiModel
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.Id
import javax.inject.Inject

class TrainingUiModelMapper @Inject constructor(
	private val resourcesRepository: ResourcesRepository,
	private val helper: TrainingUiModelMapperHelper
) {

	fun map(trainings: List<HistoryTraining>): TrainingHistoryUiModel {
		val title = trainings.getTitle()
		return TrainingHistoryUiModel.Content(title, trainings.map(::toTrainingUiModel))
	}

	// Every training that is not a course counts as a program
	private fun List<HistoryTraining>.getTitle(): String {
		val courseCount = count { it.trainingType == HistoryTraining.Type.COURSE }
		val programCount = size - courseCount
		// For example, 2 courses and 3 programs skip both single-kind branches and format
		// trainingCount with 3 and then 2. An empty list would take the first branch with a count
		// of 0.
		return when {
			courseCount == 0 -> resourcesRepository.getString(R.string.trainingHistory_programCount, programCount)
			programCount == 0 -> resourcesRepository.getString(R.string.trainingHistory_courseCount, courseCount)
			else -> resourcesRepository.getString(R.string.trainingHistory_trainingCount, programCount, courseCount)
		}
	}

	/**
	 * The image is requested with no second argument, and the duration is always left null for
	 * history entries.
	 */
	private fun toTrainingUiModel(training: HistoryTraining): TrainingUiModel {
		// The id keeps the training's own id, with its type translated to the design-layer
		// TrainingType that the helper lookups take.
		val trainingId = TrainingId(training.id, training.trainingType.mapTrainingType())
		return TrainingUiModel(
			trainingId = trainingId,
			trainingImage = helper.getTrainingImage(trainingId, null),
			trainingColor = helper.getTrainingColor(trainingId.type),
			authorImage = helper.getAuthorImage(Id(training.authorId)),
			authorName = training.author?.name.orEmpty(),
			title = training.name,
			duration = null,
			progress = helper.getTrainingProgress(training.progress?.toProgress()),
			isEnabled = training.isMobileFriendly
		)
	}

	private fun HistoryTraining.Type.mapTrainingType() =
		when (this) {
			HistoryTraining.Type.PROGRAM -> TrainingType.PROGRAM
			HistoryTraining.Type.COURSE -> TrainingType.COURSE
		}
}
