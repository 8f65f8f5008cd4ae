/*
 * Turns an area question, the learner's chosen point and its correction into an
 * AreaCorrectionUiModel. The image is resolved through the media repository. The answer point is
 * coloured by the question checker's verdict, and each correct rectangle becomes its own overlay.
 */
package com.m360.mobile.player.courseelements.ui.area.correction.presenter

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.AreaImageUiModel
import com.m360.mobile.design.Colors
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.player.courseelements.core.interactor.QuestionChecker
import com.m360.mobile.player.courseelements.ui.area.image.MediaAreaImage
import com.m360.mobile.player.courseelements.ui.area.image.toMedia
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.richtext.RichTextParser

class AreaCorrectionUiModelMapper(
    private val questionChecker: QuestionChecker,
    private val mediaContentRepository: MediaContentRepository,
    private val richTextParser: RichTextParser,
) {

    /**
     * Builds the model in one pass. A missing description is parsed as empty text, and the image's
     * width and height go alongside the answer point and the correction rectangles.
     */
    fun getCorrectionUiModel(
        question: CourseElement.Question.Area,
        userAnswer: Answer.Content.Area,
        correction: Correction.Area,
    ) = AreaCorrectionUiModel(
        question = question.question,
        questionDescriptionAndMedia = QuestionDescriptionAndMedia(
            richTextParser.parse(question.description.orEmpty(), true),
            question.linkedMediaId,
        ),
        image = AreaImageUiModel(
            mapAreaImage(question),
            question.image.width,
            question.image.height,
            mapAnswer(userAnswer, correction),
            mapCorrections(correction.correction),
        ),
    )

    /**
     * Converts the question image to Media and wraps the repository's content for it, so the view
     * can load it later.
     */
    private fun mapAreaImage(question: CourseElement.Question.Area): MediaAreaImage =
        MediaAreaImage(mediaContentRepository.getMediaContent(question.image.toMedia()))

    private fun mapAnswer(
        userAnswer: Answer.Content.Area,
        correction: Correction.Area,
    ): AreaImageUiModel.Answer {
        // One verdict picks both colours below: a correct answer gets the user-answer pair and a
        // wrong one the wrong-answer pair, while the point itself stays unchanged.
        val checkArea = questionChecker.checkArea(userAnswer, correction)
        return AreaImageUiModel.Answer(
            AreaImageUiModel.Answer.Point(
                userAnswer.answer.x,
                userAnswer.answer.y,
            ),
            if (checkArea) Colors.userAnswer else Colors.wrongAnswer,
            if (checkArea) Colors.userAnswerSecondary else Colors.wrongAnswerSecondary,
        )
    }

    /**
     * Each rectangle keeps its start and end corners and always gets the correct-answer colours,
     * so an empty list yields no overlays.
     */
    private fun mapCorrections(corrections: List<Correction.Area.Rect>) =
        corrections.map { rect ->
            AreaImageUiModel.Correction(
                AreaImageUiModel.Correction.Rect(
                    rect.startX,
                    rect.startY,
                    rect.endX,
                    rect.endY,
                ),
                Colors.correctAnswer,
                Colors.correctAnswerSecondary,
            )
        }
}
