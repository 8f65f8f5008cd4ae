/*
 * Builds the correction screen's model for an area question from the question, the user's chosen
 * point and the correction rectangles. getCorrectionUiModel copies the question text and passes
 * the description and linked media to DescriptionAndMediaUiModelMapper. It wraps the image entity
 * in MediaHandlerAreaImage, so the image is only loaded when the view asks for it. The user's
 * point is coloured by whether QuestionChecker accepts it, and every correction rectangle gets one
 * shared colour.
 */
package com.m360.android.player.courseelements.ui.area.correction.presenter

import android.graphics.PointF
import android.graphics.RectF
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.design.AreaImage
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.data.QuestionChecker
import com.m360.android.player.courseelements.ui.area.correction.AreaCorrectionContract
import com.m360.android.player.courseelements.ui.area.image.MediaHandlerAreaImage
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import javax.inject.Inject

internal class AreaCorrectionUiModelMapper @Inject constructor(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val questionChecker: QuestionChecker,
    private val mediaHandlerFactory: MediaHandler.Factory,
    private val resourcesRepository: ResourcesRepository,
) {
  fun getCorrectionUiModel(
      question: CourseElementEntity.Question.Area,
      userAnswer: AnswerEntity.Content.Area,
      correction: CorrectionEntity.Area,
  ): AreaCorrectionContract.UiModel {
    return AreaCorrectionContract.UiModel(
        question = question.question,
        descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
            question.description,
            question.linkedMediaId,
        ),
        image = AreaImage(
            image = MediaHandlerAreaImage(mediaHandlerFactory, question.image),
            answer = mapAnswer(userAnswer, correction),
            corrections = mapCorrections(correction.correction),
        ),
    )
  }

  private fun mapAnswer(
      userAnswer: AnswerEntity.Content.Area,
      correction: CorrectionEntity.Area,
  ): AreaImage.Answer {
    // Whether the point counts as right is decided by QuestionChecker, not here, so the colour
    // always matches the checker's verdict.
    val isAnswerValid = questionChecker.checkArea(userAnswer, correction)
    // blueSky marks an accepted point and sunsetOrange a rejected one.
    val color = resourcesRepository.getColor(
        if (isAnswerValid) R.color.blueSky else R.color.sunsetOrange,
    )
    // Only the answer's x and y are carried into the drawn point.
    return AreaImage.Answer(PointF(userAnswer.answer.x, userAnswer.answer.y), color)
  }

  private fun mapCorrections(
      corrections: List<CorrectionEntity.Area.Rect>,
  ): List<AreaImage.Correction> {
    // The colour is resolved once and reused for every rectangle, and an empty list gives no
    // corrections. A Rect with startX 10, startY 20, endX 50 and endY 60 becomes RectF(10, 20, 50,
    // 60).
    return resourcesRepository.getColor(R.color.caribbeanGreen).let { color ->
      corrections.map { AreaImage.Correction(RectF(it.startX, it.startY, it.endX, it.endY), color) }
    }
  }
}
