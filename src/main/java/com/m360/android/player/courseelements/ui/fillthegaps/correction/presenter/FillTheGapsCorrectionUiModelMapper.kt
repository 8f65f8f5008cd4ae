/*
 * Builds the correction screen model for a fill-the-gaps question from the question, the learner's
 * answer and the correction. getCorrectionUiModel maps the description and linked media through
 * the injected mapper and keys the learner's answers by gap index. It relies on getCorrections to
 * pick the gaps to mark, and getCorrections asks QuestionChecker to judge each gap.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.correction.presenter

import com.m360.android.design.fillthegaps.FillTheGaps
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.data.QuestionChecker
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.fillthegaps.correction.FillTheGapsCorrectionContract
import javax.inject.Inject

class FillTheGapsCorrectionUiModelMapper @Inject constructor(
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val questionChecker: QuestionChecker
) {

    fun getCorrectionUiModel(
        question: CourseElementEntity.Question.FillTheGaps,
        userAnswer: AnswerEntity.Content.FillTheGaps,
        correction: CorrectionEntity.FillTheGaps
    ) = FillTheGapsCorrectionContract.UiModel(
        question.question,
        descriptionAndMediaUiModelMapper.map(
            question.description,
            question.linkedMediaId
        ),
        FillTheGaps(
            question.htmlText,
            userAnswer.answer
                .mapIndexed { gap, answer -> gap to answer }
                .toMap(),
            corrections = getCorrections(userAnswer, correction)
        )
    )

    // Maps each wrongly answered gap index to its solution; correctly answered gaps are left out
    private fun getCorrections(
        userAnswer: AnswerEntity.Content.FillTheGaps,
        correction: CorrectionEntity.FillTheGaps
    ) = correction.correction.mapIndexed { index, correction ->
        val answer = userAnswer.answer[index]
        // A gap gets no entry when its correction has no solution or the checker accepts the
        // answer. For example, with solutions ["a", "c"], if the checker accepts gap 0 and rejects
        // gap 1, the result is {1: "c"}. The answer list is read by position, so it needs an entry
        // for every correction index.
        index to if (correction.solution == null || questionChecker.checkFillTheGap(
                answer,
                correction
            )
        ) {
            null
        } else {
            correction.solution
        }
    }.mapNotNull { (gap, solution) -> solution?.let { gap to it } }.toMap()
}
