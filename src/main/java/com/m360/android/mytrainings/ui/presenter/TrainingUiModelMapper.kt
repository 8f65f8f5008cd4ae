/*
 * Converts one Training into a TrainingUiModel for the design system. Image, color, author image,
 * duration and progress come from TrainingUiModelMapperHelper. Progress and Duration are first
 * converted into the types the helper expects. isEnabled is always true.
 */
package com.m360.android.mytrainings.ui.presenter

import com.m360.android.core.training.core.entity.Duration
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.android.mytrainings.core.interactor.helper.Training
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.toId
import javax.inject.Inject

class TrainingUiModelMapper @Inject constructor(
    private val helper: TrainingUiModelMapperHelper
) {

    /**
     * A missing author gives a null author image and an empty name. A null duration or progress is
     * passed to the helper as null.
     */
    fun map(training: Training) = TrainingUiModel(
        trainingId = training.trainingId,

        trainingImage = helper.getTrainingImage(
            trainingId = training.trainingId,
            libraryImage = training.libraryImage
        ),

        trainingColor = helper.getTrainingColor(training.trainingId.type),

        authorImage = training.author?.let { helper.getAuthorImage(it.id.toId()) },

        authorName = training.author?.name ?: "",

        title = training.trainingTitle,

        duration = helper.getTrainingDuration(training.duration?.toTrainingDuration()),

        progress = helper.getTrainingProgress(training.progress?.toTrainingProgress()),

        isEnabled = true
    )

    // The trainings keep the older progress and duration; the helper takes the current ones.
    private fun Progress.toTrainingProgress(): com.m360.mobile.training.core.entity.Progress = when (this) {
        is Progress.Running -> com.m360.mobile.training.core.entity.Progress.Running(progress)
        // Success and Failure map one to one, while Running carries its progress value across.
        Progress.Success -> com.m360.mobile.training.core.entity.Progress.Success
        Progress.Failure -> com.m360.mobile.training.core.entity.Progress.Failure
    }

    /**
     * The value is converted to Float. The unit is matched by enum name, so valueOf throws
     * IllegalArgumentException if TrainingDuration.Unit has no constant with the same name.
     */
    private fun Duration.toTrainingDuration() = TrainingDuration(value.toFloat(), TrainingDuration.Unit.valueOf(unit.name))
}
