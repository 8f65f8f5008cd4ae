/*
 * Builds the correction display for a true/false question from the question, the learner's answer
 * and the expected correction. The checker's verdict only picks the background colour, while the
 * icon shows what was answered.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction.presenter

import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.data.QuestionChecker
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionContract
import javax.inject.Inject

internal class TrueFalseCorrectionUiModelMapper @Inject constructor(
    private val questionChecker: QuestionChecker,
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper
) {

    fun getCorrectionUiModel(
        question: CourseElementEntity.Question.TrueFalse,
        userAnswer: AnswerEntity.Content.TrueFalse,
        correctionEntity: CorrectionEntity.TrueFalse
    ): TrueFalseCorrectionContract.UiModel {
        val isUserAnswerCorrect = questionChecker.checkTrueFalse(
            userAnswer = userAnswer,
            correction = correctionEntity
        )

        // Example: a false answer the checker rejects shows the cross on sunsetOrange, and a true
        // answer it accepts shows the green check on caribbeanGreen. A false answer it accepts
        // still shows the cross, but on caribbeanGreen.
        return TrueFalseCorrectionContract.UiModel(
            question = question.question,
            descriptionAndMedia = descriptionAndMediaUiModelMapper.map(
                question.description,
                question.linkedMediaId
            ),
            userAnswer = if (userAnswer.answer) R.drawable.ic_check_green else R.drawable.ic_cross,
            userAnswerBackgroundColor = if (isUserAnswerCorrect) R.color.caribbeanGreen else R.color.sunsetOrange
        )
    }
}
