/*
 * Builds the linker correction model. It turns the learner's and the expected right-hand indexes
 * into texts, pairs them by position with each left-hand entry, and adds the mapped description
 * and media.
 */
package com.m360.android.player.courseelements.ui.linker.correction

import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import javax.inject.Inject

class LinkerCorrectionUiModelMapper @Inject constructor(
    private val descriptionAndMediaMapper: DescriptionAndMediaUiModelMapper
) {

    fun getCorrectionUiModel(
        question: CourseElementEntity.Question.Linker,
        userAnswer: AnswerEntity.Content.Linker,
        correction: CorrectionEntity.Linker
    ): LinkerCorrectionUiModel {
        val (questions, rawAnswers) = question.items

        // Answers and corrections hold indexes into the right-hand column
        val mapItem: (Int) -> String = { rawAnswers[it] }
        // Each stored index picks a right-hand text, and an index outside rawAnswers throws.
        val answers: List<String> = userAnswer.answer.map(mapItem)
        val corrections: List<String> = correction.correction.map(mapItem)

        val items: List<LinkerCorrectionUiModel.Item> = questions.mapIndexed { index, question ->
            val answer: String = answers[index]
            val correctAnswer: String = corrections[index]
            // Texts are compared, not indexes. With rawAnswers [Paris, Rome], answer index 1 and
            // expected index 0 give Rome against Paris, a wrong row that shows Paris as its
            // correction.
            val isCorrect: Boolean = answer == correctAnswer
            LinkerCorrectionUiModel.Item(
                question = question,
                answer = answer,
                isCorrect = isCorrect,
                correction = if (isCorrect) null else correctAnswer
            )
        }

        val descriptionAndMedia = descriptionAndMediaMapper.map(question.description, question.linkedMediaId)

        return LinkerCorrectionUiModel(
            title = question.question,
            descriptionAndMedia = descriptionAndMedia,
            items = items
        )
    }
}
