package com.m360.android.navigation.myprograms.presenter

import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.android.core.workspace.core.interactor.MyPrograms
import com.m360.android.design.training.TrainingUiModel
import javax.inject.Inject

class TrainingUiModelMapper @Inject constructor(
   private val helper: TrainingUiModelMapperHelper,
) {

   /**
    * Author image and name fall back to null and an empty string when there is no author. Tutor
    * names are never set here and every card is clickable.
    */
   fun map(training: MyPrograms.Training): TrainingUiModel =
      TrainingUiModel(
         trainingId = training.trainingId,
         trainingImage = helper.getTrainingImage(
            training.trainingId.isCourse,
            training.trainingId.id,
         ),
         trainingImageBackground = helper.getTrainingColor(training.trainingId.isCourse),
         authorImage = training.author
            ?.let { helper.getAuthorImage(it.id) },
         authorName = training.author?.name.orEmpty(),
         title = training.trainingTitle,
         duration = helper.getTrainingDuration(training.duration),
         progress = helper.getTrainingProgress(training.progress),
         tutorNames = null,
         isCardClickable = true,
      )
}
