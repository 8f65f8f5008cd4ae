/*
 * Turns validation criteria into a star-rating correction screen model and recomputes its average
 * as grades change. map builds one criterion model per criterion, then createUiModel adds the
 * general feedback and an average block. updateAverage later reruns the same average, completeness
 * and rating-max helpers on an existing model. Grade 0 means not graded throughout, so both
 * completeness and the average hinge on it.
 */
package com.m360.mobile.validations.ui.correction

import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatDecimal
import com.m360.mobile.validations.core.entity.Criterion
import com.m360.mobile.validations.core.entity.GeneralFeedback

class StarRatingUiModelMapper {

    fun map(criteria: List<Criterion>, isEditable: Boolean, firstName: String?, generalFeedback: GeneralFeedback): StarRatingUiModel =
        criteria
            .map { criterion ->
                StarRatingUiModel.CriterionUiModel(
                    id = criterion.id,
                    criterionId = criterion.criterionId,
                    submissionId = criterion.openResponseSubmission,
                    title = criterion.criterionTitle,
                    captions = criterion.criterionGuidelines.toList(),
                    grade = criterion.grade ?: 0,
                    isEditable = isEditable,
                    feedbackTitle = firstName?.let { Strings.format("feedback_title", firstName) },
                    feedback = criterion.feedback?.text
                )
            }
            .let {
                createUiModel(it, generalFeedback, firstName, isEditable)
            }

    private fun createUiModel(
        criteria: List<StarRatingUiModel.CriterionUiModel>,
        generalFeedback: GeneralFeedback,
        learnerFirstName: String?,
        isEditable: Boolean
    ): StarRatingUiModel {
        val average = criteria.computeAverage()
        val isCorrectionComplete = criteria.allGradesFilled()

        return StarRatingUiModel(
            criteria = criteria,
            generalFeedback = createGeneralFeedback(learnerFirstName, generalFeedback, isEditable),
            average = createAverage(
                value = average,
                ratingMax = criteria.getRatingMax(),
                isVisible = isCorrectionComplete
            ),
            submissionEnabled = isCorrectionComplete || criteria.isEmpty()
        )
    }

    /**
     * Ungraded criteria count as 0 in the mean, so grades 4, 0 and 5 average to 3.0. An empty list
     * gives 0 instead of the NaN that average() would return.
     */
    private fun List<StarRatingUiModel.CriterionUiModel>.computeAverage(): Float =
        if (isEmpty()) 0f else map { it.grade }.average().toFloat()

    /**
     * True only when the list is non-empty and no grade is 0.
     */
    private fun List<StarRatingUiModel.CriterionUiModel>.allGradesFilled(): Boolean =
        if (isEmpty()) false else all { it.grade != 0 }

    private fun createAverage(value: Float, ratingMax: Int, isVisible: Boolean): StarRatingUiModel.AverageUiModel =
        StarRatingUiModel.AverageUiModel(
            title = Strings.format("average", value.toDouble().formatDecimal(0, 1), ratingMax),
            grade = value,
            ratingMax = ratingMax,
            average = value,
            isVisible = isVisible
        )

    /**
     * Reads the scale from the first criterion only. Six captions, the leading empty one plus five
     * guidelines, give a maximum of 5; no criteria give 0.
     */
    private fun List<StarRatingUiModel.CriterionUiModel>.getRatingMax(): Int =
        this.firstOrNull()?.captions?.size?.minus(1) ?: 0

    private fun createGeneralFeedback(learnerFirstName: String?, generalFeedback: GeneralFeedback, isEditable: Boolean): StarRatingUiModel.GeneralFeedbackUiModel =
        StarRatingUiModel.GeneralFeedbackUiModel(
            title = Strings.get("general_feedback_title"),
            isEditable = isEditable,
            feedbackTitle = learnerFirstName?.let {
                Strings.format("general_feedback_subtitle", learnerFirstName)
            },
            feedback = generalFeedback.text
        )

    /**
     * Call this after changing grades in the model. It rebuilds only the average block and the
     * submission flag from the criteria and keeps everything else.
     */
    fun updateAverage(uiModel: StarRatingUiModel): StarRatingUiModel {
        val average = uiModel.criteria.computeAverage()
        val isCorrectionComplete = uiModel.criteria.allGradesFilled()
        val ratingMax = uiModel.criteria.getRatingMax()
        return uiModel.copy(
            average = uiModel.average.copy(
                title = Strings.format("average", average.toDouble().formatDecimal(0, 1), ratingMax),
                grade = average,
                ratingMax = ratingMax,
                average = average,
                isVisible = isCorrectionComplete
            ),
            submissionEnabled = isCorrectionComplete
        )
    }

    // The leading empty caption keeps captions indexed by grade, 0 meaning not graded.
    private fun Criterion.Guidelines?.toList(): List<String> =
        this?.let { guidelines ->
            listOf("", guidelines.first, guidelines.second, guidelines.third, guidelines.fourth, guidelines.fifth)
        } ?: StarRatingUiModel.emptyCaptions
}
