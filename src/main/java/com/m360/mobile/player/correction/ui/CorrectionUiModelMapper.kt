/*
 * Builds the UI model for a correction screen from a successful correction response.
 * getCorrectionUiModel chooses the header's title key, color and background from the poll flag and
 * the answer's correctness, then asks getBodyUiModel for the body. getBodyUiModel picks a
 * per-question-type mapper by the correction's subtype. Polls and Correction.Other go instead to
 * mapCorrectionUiModel, which picks a mapper by the answer's content type. The class keeps no
 * mutable state, only the injected mappers and the rich-text parser.
 */
package com.m360.mobile.player.correction.ui

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.Colors
import com.m360.mobile.player.courseelements.core.interactor.GetCorrectionInteractor
import com.m360.mobile.player.courseelements.ui.area.correction.presenter.AreaCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.fillthegaps.correction.presenter.FillTheGapsCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.presenter.MultipleChoicesCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.open.correction.OpenEndedCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.order.correction.presenter.OrderCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.truefalse.correction.presenter.TrueFalseCorrectionUiModelMapper
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

/**
 * Holds one body mapper for each supported question family, plus a parser for the explanation
 * text.
 */
class CorrectionUiModelMapper(
    private val trueFalseCorrectionUiModelMapper: TrueFalseCorrectionUiModelMapper,
    private val multipleChoicesCorrectionUiModelMapper: MultipleChoicesCorrectionUiModelMapper,
    private val fillTheGapsCorrectionUiModelMapper: FillTheGapsCorrectionUiModelMapper,
    private val orderCorrectionUiModelMapper: OrderCorrectionUiModelMapper,
    private val areaCorrectionUiModelMapper: AreaCorrectionUiModelMapper,
    private val openEndedCorrectionUiModelMapper: OpenEndedCorrectionUiModelMapper,
    private val linkerCorrectionUiModelMapper: LinkerCorrectionUiModelMapper,
    private val richTextParser: RichTextParser,
) {

    /**
     * isSeeMyAnswerState is passed through unchanged as seeMyAnswerIsVisible and does not affect
     * the rest of the model.
     */
    fun getCorrectionUiModel(
        response: GetCorrectionInteractor.Response.Success,
        isSeeMyAnswerState: Boolean,
    ): CorrectionUiModel {
        // The branches are checked in order, so the poll check wins even when isCorrect is null. A
        // poll with no verdict gets "learn_more", not "waiting_correction".
        val (title, backgroundColor, drawable) = when {
            response.question.isPoll ->
                Triple("learn_more", Colors.backgroundMediaGray, Drawables.getRes("bg_correction_neutral"))

            // A null isCorrect means no verdict yet, which gets the same neutral color and
            // background as a poll.
            response.userAnswer.isCorrect == null ->
                Triple("waiting_correction", Colors.backgroundMediaGray, Drawables.getRes("bg_correction_neutral"))

            // Any other value, false, falls to the last branch. For example, a non-poll answer
            // with isCorrect false gives "wrong_answer", Colors.wrongAnswer and
            // "bg_correction_wrong".
            response.userAnswer.isCorrect == true ->
                Triple("correct_answer", Colors.correctAnswer, Drawables.getRes("bg_correction_correct"))

            else ->
                Triple("wrong_answer", Colors.wrongAnswer, Drawables.getRes("bg_correction_wrong"))
        }

        // Retry is offered only when the attempt's options allow it and the attempt already has a
        // result. If the options allow retry but result is null, isRetryEnabled is false.
        return CorrectionUiModel.Content(
            titleString = Strings.get(title),
            explanation = richTextParser.parse(response.correction.explanation, true),
            titleColor = backgroundColor,
            backgroundId = drawable,
            bodyUiModel = getBodyUiModel(
                question = response.question,
                userAnswer = response.userAnswer,
                correction = response.correction,
            ),
            isRetryEnabled = response.attempt.options.isRetryEnabled && response.attempt.result != null,
            seeMyAnswerIsVisible = isSeeMyAnswerState,
        )
    }

    /**
     * The question, the answer content and the correction must all be of the same kind. Each `as`
     * cast throws ClassCastException when, say, a TrueFalse correction arrives with a
     * MultipleChoices question.
     */
    private fun getBodyUiModel(
        question: CourseElement.Question,
        userAnswer: Answer,
        correction: Correction,
    ): CorrectionUiModel.BodyUiModel {
        // This poll check reads the answer's isPoll, while the header reads the question's isPoll.
        // A poll answer skips the correction-type dispatch whatever the correction subtype is.
        if (userAnswer.isPoll) return mapCorrectionUiModel(question, userAnswer)

        // Each typed branch hands the correction to its mapper, so the body can show the expected
        // answer. Correction subtypes not listed here throw IllegalArgumentException.
        return when (correction) {
            is Correction.TrueFalse -> trueFalseCorrectionUiModelMapper.getCorrectionUiModel(
                question = question as CourseElement.Question.TrueFalse,
                userAnswer = userAnswer.content as Answer.Content.TrueFalse,
                correction = correction,
            )

            is Correction.MultipleChoices -> multipleChoicesCorrectionUiModelMapper.getCorrectionUiModel(
                question = question as CourseElement.Question.MultipleChoices,
                userAnswer = userAnswer.content as Answer.Content.MultipleChoices,
                correction = correction,
            )

            is Correction.FillTheGaps -> fillTheGapsCorrectionUiModelMapper.getCorrectionUiModel(
                question = question as CourseElement.Question.FillTheGaps,
                userAnswer = userAnswer.content as Answer.Content.FillTheGaps,
                correction = correction,
            )

            is Correction.Order -> orderCorrectionUiModelMapper.getCorrectionUiModel(
                question = question as CourseElement.Question.Order,
                userAnswer = userAnswer.content as Answer.Content.Order,
                correction = correction,
            )

            is Correction.Linker -> linkerCorrectionUiModelMapper.getCorrectionUiModel(
                question = question as CourseElement.Question.Linker,
                userAnswer = userAnswer.content as Answer.Content.Linker,
                correction = correction,
            )

            is Correction.Area -> areaCorrectionUiModelMapper.getCorrectionUiModel(
                question = question as CourseElement.Question.Area,
                userAnswer = userAnswer.content as Answer.Content.Area,
                correction = correction,
            )

            is Correction.Other -> mapCorrectionUiModel(question, userAnswer)

            else -> throw IllegalArgumentException("Unsupported $correction")
        }
    }

    /**
     * Maps a body without a typed correction object, so every mapper here works only from the
     * question and the answer. MultipleChoices gets no correctness value. The open-ended kinds get
     * the answer's nullable isCorrect.
     */
    private fun mapCorrectionUiModel(
        question: CourseElement.Question,
        userAnswer: Answer,
    ): CorrectionUiModel.BodyUiModel {
        // The dispatch is on answer content, not on the correction, and the question is cast to
        // match. Only Open also passes the question's poll flag. Content other than these four
        // kinds throws IllegalArgumentException.
        return when (userAnswer.content) {
            is Answer.Content.MultipleChoices -> multipleChoicesCorrectionUiModelMapper.getCorrectionUiModel(
                question = question as CourseElement.Question.MultipleChoices,
                userAnswer = userAnswer.content,
            )

            is Answer.Content.VideoPitch -> openEndedCorrectionUiModelMapper.getCorrectionUiModel(
                question = question as CourseElement.Question.VideoPitch,
                userAnswer = userAnswer.content,
                isCorrect = userAnswer.isCorrect,
            )

            is Answer.Content.Screencast -> openEndedCorrectionUiModelMapper.getCorrectionUiModel(
                question = question as CourseElement.Question.Screencast,
                userAnswer = userAnswer.content,
                isCorrect = userAnswer.isCorrect,
            )

            is Answer.Content.Open -> openEndedCorrectionUiModelMapper.getCorrectionUiModel(
                question = question as CourseElement.Question.Open,
                userAnswer = userAnswer.content,
                isCorrect = userAnswer.isCorrect,
                isPoll = question.isPoll,
            )

            else -> throw IllegalArgumentException("Unsupported $userAnswer")
        }
    }
}
