/*
 * Builds the correction screen model for an ordering question. The checker's verdict picks either
 * the congratulation title or the correction title. The expected order is reduced to one list of
 * positions, which all three helpers reuse: the user's answer as colored numbers, the expected
 * sequence as green numbers, and the items in expected order. Strings and colors come from the
 * resources repository, and the description and media come from the description mapper.
 */
package com.m360.android.player.courseelements.ui.order.correction.presenter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.data.QuestionChecker
import com.m360.android.player.courseelements.ui.decription.presenter.DescriptionAndMediaUiModelMapper
import com.m360.android.player.courseelements.ui.order.correction.OrderCorrectionContract

import javax.inject.Inject

internal class OrderCorrectionUiModelMapper @Inject constructor(
    private val questionChecker: QuestionChecker,
    private val descriptionAndMediaUiModelMapper: DescriptionAndMediaUiModelMapper,
    private val resourcesRepository: ResourcesRepository,
) {
    fun getCorrectionUiModel(
        question: CourseElementEntity.Question.Order,
        userAnswer: AnswerEntity.Content.Order,
        correctionEntity: CorrectionEntity.Order,
    ): OrderCorrectionContract.UiModel {
        val correctionTitleRes =
            if (questionChecker.checkOrder(userAnswer, correctionEntity)) R.string.congrats
            else R.string.correction
        val correction = correctionEntity.correction
        // Position in the correction list of each item, taken in expected order
        val correctIndexes = correction.sortedBy { it.index }.map { correction.indexOf(it) }
        return OrderCorrectionContract.UiModel(
            question.question,
            descriptionAndMediaUiModelMapper.map(
                question.description,
                question.linkedMediaId
            ),
            getOrderText(userAnswer.answer, correctIndexes),
            resourcesRepository.getString(correctionTitleRes),
            getCorrectionText(correctIndexes),
            getItems(correctionEntity, correctIndexes)
        )
    }

    private fun getOrderText(answer: List<Int>, correctIndexes: List<Int>): Spannable =
        SpannableStringBuilder().apply {
            // For each value from 0 to n-1, this finds where that value sits in the answer, which
            // inverts the answer: [2, 0, 1] becomes [1, 2, 0] and is shown as "2 3 1". A number is
            // green when it matches the expected position in the same slot and orange otherwise.
            // getOrNull keeps an answer longer than the correction from throwing.
            answer
                .indices
                .map { answer.indexOf(it) }
                .forEachIndexed { index, i ->
                    append(
                        (i + 1).toString(),
                        ForegroundColorSpan(
                            resourcesRepository.getColor(
                                if (i == correctIndexes.getOrNull(index)) R.color.caribbeanGreen else R.color.sunsetOrange
                            )
                        ),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append(" ")
                }
        }

    private fun getCorrectionText(correctIndexes: List<Int>): Spannable =
        SpannableStringBuilder().apply {
            // Every number here shares one green color, so it is looked up once. With [2, 0, 1]
            // the text reads "3 1 2 ", ending with a space.
            val color = resourcesRepository.getColor(R.color.caribbeanGreen)
            correctIndexes.forEach {
                append(
                    (it + 1).toString(),
                    ForegroundColorSpan(color),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append(" ")
            }
        }

    private fun getItems(
        correctionEntity: CorrectionEntity.Order,
        correctIndexes: List<Int>,
    ): List<OrderCorrectionContract.UiModel.Item> {
        // This uses the same sorted order as correctIndexes, so slot k pairs the k-th expected
        // item with its one-based position in the list. With the example above it yields ("3", C),
        // ("1", A), ("2", B).
        return correctionEntity.correction
            .sortedBy { it.index }
            .mapIndexed { index, item ->
                OrderCorrectionContract.UiModel.Item(
                    (correctIndexes[index] + 1).toString(),
                    item.label
                )
            }
    }
}
