package com.m360.android.mytrainings.ui.presenter

import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.android.mytrainings.core.interactor.helper.Training
import com.m360.mobile.design.TrainingUiModel
import javax.inject.Inject

class TrainingUiModelMapper @Inject constructor(
    private val helper: TrainingUiModelMapperHelper
) {

    fun map(training: Training) = TrainingUiModel(
        trainingId = training.trainingId,

        imageUrl = helper.getTrainingImage(
            trainingId = training.trainingId,
            libraryImage = training.libraryImage
        ),

        placeholderColor = helper.getTrainingColor(training.trainingId.type),

        avatar = training.author?.let { helper.getAuthorImage(it.id) },

        authorName = training.author?.name ?: "",

        trainingTitle = training.trainingTitle,

        duration = helper.getTrainingDuration(training.duration),

        progress = helper.getTrainingProgress(training.progress),

        null,

        true
    )
}
