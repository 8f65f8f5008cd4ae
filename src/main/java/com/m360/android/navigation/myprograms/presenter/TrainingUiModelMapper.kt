/*
 * Converts one MyPrograms training into the TrainingUiModel shown on a card, getting its image,
 * color, author image, duration and progress from TrainingUiModelMapperHelper. Duration and
 * progress are first converted into the training entity types the helper takes, and the extension
 * below maps each progress state to its counterpart.
 */
package com.m360.android.navigation.myprograms.presenter

import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.android.core.workspace.core.interactor.MyPrograms
import com.m360.android.core.training.core.entity.Progress
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.toId
import javax.inject.Inject

class TrainingUiModelMapper @Inject constructor(
   private val helper: TrainingUiModelMapperHelper,
) {

   /**
    * Author image and name fall back to null and an empty string when there is no author. Every
    * card is enabled.
    */
   fun map(training: MyPrograms.Training): TrainingUiModel {
      // The type comes from the isCourse flag alone, true giving COURSE and false PROGRAM, and
      // this one id feeds the image lookup while its type picks the color.
      val trainingId = TrainingId(
         training.trainingId.id,
         if (training.trainingId.isCourse) TrainingType.COURSE else TrainingType.PROGRAM,
      )
      // A missing duration or progress reaches the helper as null; a duration's unit is matched by
      // enum name through valueOf, which throws if no constant has that name.
      return TrainingUiModel(
         trainingId = trainingId,
         trainingImage = helper.getTrainingImage(trainingId, null),
         trainingColor = helper.getTrainingColor(trainingId.type),
         authorImage = training.author
            ?.let { helper.getAuthorImage(it.id.toId()) },
         authorName = training.author?.name.orEmpty(),
         title = training.trainingTitle,
         duration = helper.getTrainingDuration(
            training.duration?.let { TrainingDuration(it.value.toFloat(), TrainingDuration.Unit.valueOf(it.unit.name)) },
         ),
         progress = helper.getTrainingProgress(training.progress?.toProgress()),
         isEnabled = true,
      )
   }
}

// The helper reads the current progress; MyPrograms and the training history hold the older one.
internal fun Progress.toProgress(): com.m360.mobile.training.core.entity.Progress = when (this) {
   is Progress.Running -> com.m360.mobile.training.core.entity.Progress.Running(progress)
   Progress.Success -> com.m360.mobile.training.core.entity.Progress.Success
   Progress.Failure -> com.m360.mobile.training.core.entity.Progress.Failure
}
