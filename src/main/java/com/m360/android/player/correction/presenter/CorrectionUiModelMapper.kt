/*
 * Builds the correction screen model shown after a question is answered, from the question, the
 * user's answer and the correction returned for it. The header (title text, title colour,
 * background) comes from whether the question is a poll and from the answer's nullable correctness
 * flag. The body is delegated to the question-type mapper that matches the correction's subtype,
 * or, for the generic correction kind, to the one matching the answer content's subtype. Each
 * type-specific mapper is fetched through its Provider only when its branch runs.
 */
package com.m360.android.player.correction.presenter

import com.m360.android.player.R
import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.ui.MockCorrectionUiModel
import com.m360.android.player.courseelements.ui.area.correction.presenter.AreaCorrectionUiModelMapper
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.fillthegaps.correction.presenter.FillTheGapsCorrectionUiModelMapper
import com.m360.android.player.courseelements.ui.linker.correction.LinkerCorrectionUiModelMapper
import com.m360.android.player.courseelements.ui.multiplechoices.correction.presenter.MultipleChoicesCorrectionUiModelMapper
import com.m360.android.player.courseelements.ui.openendedquestioncorrection.presenter.OpenEndedCorrectionUiModelMapper
import com.m360.android.player.courseelements.ui.order.correction.presenter.OrderCorrectionUiModelMapper
import com.m360.android.player.courseelements.ui.truefalse.correction.presenter.TrueFalseCorrectionUiModelMapper

import javax.inject.Inject
import javax.inject.Provider

/**
 * Only the description mapper is injected directly; each type-specific mapper sits behind a
 * Provider, so a mapper is obtained only in the body branch that needs it.
 */
internal class CorrectionUiModelMapper @Inject constructor(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val trueFalseCorrectionUiModelMapper: Provider<TrueFalseCorrectionUiModelMapper>,
    private val multipleChoicesCorrectionUiModelMapper: Provider<MultipleChoicesCorrectionUiModelMapper>,
    private val fillTheGapsCorrectionUiModelMapper: Provider<FillTheGapsCorrectionUiModelMapper>,
    private val orderCorrectionUiModelMapper: Provider<OrderCorrectionUiModelMapper>,
    private val areaCorrectionUiModelMapper: Provider<AreaCorrectionUiModelMapper>,
    private val openEndedCorrectionUiModelMapper: Provider<OpenEndedCorrectionUiModelMapper>,
    private val linkerCorrectionUiModelMapper: Provider<LinkerCorrectionUiModelMapper>,
) {

    /**
     * The three header fields follow the same rule: a poll always gets the neutral look
     * (learn_more, alabaster, neutral background), whatever the answer's correctness. The
     * explanation is always mapped from the correction, and the body comes from getBodyUiModel.
     */
    fun getCorrectionUiModel(
        question: CourseElementEntity.Question,
        userAnswer: AnswerEntity,
        correctionEntity: CorrectionEntity,
    ): CorrectionContract.UiModel =
        CorrectionContract.UiModel.Content(
            titleStringId = if (question.isPoll()) R.string.learn_more else{
                // isCorrect is a nullable Boolean, so the null case must be tested first and true
                // matched explicitly; only false reaches the else branch.
                when {
                    // A null result means the answer has not been graded yet, so the waiting text
                    // is shown instead of right or wrong. For example, isCorrect = null gives
                    // waiting_correction, and isCorrect = false falls through to wrong_answer.
                    userAnswer.isCorrect == null -> R.string.waiting_correction
                    userAnswer.isCorrect == true -> R.string.correct_answer
                    else -> R.string.wrong_answer
                }
            },
            explanation = descriptionAndMediaUiModelMapper.map(correctionEntity.explanation),
            titleColorId = if (question.isPoll())
                R.color.alabaster
            else {
                // Same three-way split as the title. An ungraded answer shares the poll colour,
                // alabaster, so only graded answers get green or orange.
                when{
                   userAnswer.isCorrect == null -> R.color.alabaster
                   userAnswer.isCorrect == true -> R.color.caribbeanGreen
                   else -> R.color.sunsetOrange
                }
            },
            backgroundId = if (question.isPoll()) R.drawable.bg_correction_neutral else{
                // Pending answers share the neutral background with polls. Only true or false
                // selects the correct or wrong drawable.
                when {
                    userAnswer.isCorrect == null -> R.drawable.bg_correction_neutral
                    userAnswer.isCorrect == true -> R.drawable.bg_correction_correct
                    else -> R.drawable.bg_correction_wrong
                }
            },
            bodyUiModel = getBodyUiModel(question, userAnswer, correctionEntity)
        )

    /**
     * Picks the body mapper from the correction's runtime subtype and casts the question and
     * answer content to the matching subtypes. If the caller passes a question or content that
     * does not match the correction's kind, the cast throws ClassCastException.
     */
    private fun getBodyUiModel(
        question: CourseElementEntity.Question,
        userAnswer: AnswerEntity,
        correctionEntity: CorrectionEntity
    ): CorrectionContract.BodyUiModel {

        // The specific correction subtypes carry their own correction data, so it is passed along
        // with the question and the answer content. The two generic fallbacks below use
        // MockCorrectionUiModel when nothing matches.
        return when (correctionEntity) {
            is CorrectionEntity.TrueFalse -> trueFalseCorrectionUiModelMapper.get()
                .getCorrectionUiModel(
                    question as CourseElementEntity.Question.TrueFalse,
                    userAnswer.content as AnswerEntity.Content.TrueFalse,
                    correctionEntity,
                )

            is CorrectionEntity.MultipleChoices ->
                multipleChoicesCorrectionUiModelMapper.get()
                    .getCorrectionUiModel(
                        question as CourseElementEntity.Question.MultipleChoices,
                        userAnswer.content as AnswerEntity.Content.MultipleChoices,
                        correctionEntity,
                    )

            is CorrectionEntity.FillTheGaps ->
                fillTheGapsCorrectionUiModelMapper.get()
                    .getCorrectionUiModel(
                        question as CourseElementEntity.Question.FillTheGaps,
                        userAnswer.content as AnswerEntity.Content.FillTheGaps,
                        correctionEntity,
                    )

            is CorrectionEntity.Order ->
                orderCorrectionUiModelMapper.get()
                    .getCorrectionUiModel(
                        question as CourseElementEntity.Question.Order,
                        userAnswer.content as AnswerEntity.Content.Order,
                        correctionEntity,
                    )
            is CorrectionEntity.Linker -> {
                // Same pattern as the other typed branches: a Linker correction requires a Linker
                // question and Linker answer content, or the cast fails.
                linkerCorrectionUiModelMapper.get().getCorrectionUiModel(
                    question as CourseElementEntity.Question.Linker,
                    userAnswer.content as AnswerEntity.Content.Linker,
                    correctionEntity,
                )
            }
            is CorrectionEntity.Area ->
                areaCorrectionUiModelMapper.get()
                    .getCorrectionUiModel(
                        question as CourseElementEntity.Question.Area,
                        userAnswer.content as AnswerEntity.Content.Area,
                        correctionEntity,
                    )

            is CorrectionEntity.Other -> {
                // A generic correction has no typed data, so the branch is chosen from the answer
                // content instead. Multiple choices is mapped without any correction data. The
                // open-ended kinds (video pitch, screencast, open) receive the raw isCorrect, and
                // the open kind also receives the poll flag. Any other content falls back to
                // MockCorrectionUiModel.
                when(userAnswer.content){
                    is AnswerEntity.Content.MultipleChoices ->
                        multipleChoicesCorrectionUiModelMapper.get()
                            .getCorrectionUiModel(
                                question as CourseElementEntity.Question.MultipleChoices,
                                userAnswer.content,
                            )
                    is AnswerEntity.Content.VideoPitch ->
                        openEndedCorrectionUiModelMapper.get()
                            .getCorrectionUiModel(
                                question as CourseElementEntity.Question.VideoPitch,
                                userAnswer.content,
                                userAnswer.isCorrect,
                            )
                    is AnswerEntity.Content.Screencast -> openEndedCorrectionUiModelMapper.get()
                        .getCorrectionUiModel(
                            question as CourseElementEntity.Question.Screencast,
                            userAnswer.content,
                            userAnswer.isCorrect,
                        )
                    is AnswerEntity.Content.Open ->  openEndedCorrectionUiModelMapper.get()
                        .getCorrectionUiModel(
                            question as CourseElementEntity.Question.Open,
                            userAnswer.content,
                            userAnswer.isCorrect,
                            question.isPoll()
                        )
                    else ->  MockCorrectionUiModel()
                }

            }

            else -> MockCorrectionUiModel()
        }
    }


}
