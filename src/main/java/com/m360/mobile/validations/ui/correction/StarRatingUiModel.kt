/*
 * Immutable screen state for a star-rating correction: per-criterion grades, one general feedback
 * entry, an average summary and a submission flag. Star and caption colors default to shared
 * design colors.
 */
package com.m360.mobile.validations.ui.correction

import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color

data class StarRatingUiModel(
    val criteria: List<CriterionUiModel>,
    val generalFeedback: GeneralFeedbackUiModel,
    val average: AverageUiModel,
    val submissionEnabled: Boolean,
) {

    /**
     * Holds its own id plus the criterion and submission ids; feedback fields stay null unless
     * supplied.
     */
    data class CriterionUiModel(
        val id: String,
        val criterionId: String,
        val submissionId: String,
        val title: String,
        val captions: List<String>,
        val grade: Int,
        val isEditable: Boolean,
        val starColor: M360Color = Colors.highlight,
        val captionColor: M360Color = Colors.onBackgroundStar,
        val feedbackTitle: String? = null,
        val feedback: String? = null,
    )

    data class GeneralFeedbackUiModel(
        val title: String,
        val isEditable: Boolean,
        val feedbackTitle: String? = null,
        val feedback: String? = null,
    )

    /**
     * grade and average are separate Float values, and isVisible keeps the summary in the model
     * even when hidden.
     */
    data class AverageUiModel(
        val title: String,
        val grade: Float,
        val ratingMax: Int,
        val average: Float,
        val isVisible: Boolean,
        val captions: List<String> = emptyCaptions,
        val starColor: M360Color = Colors.highlight,
        val captionColor: M360Color = Colors.onBackgroundStar,
    )

    companion object {

        /**
         * Six blank captions, used as the default for AverageUiModel.captions.
         */
        val emptyCaptions = List(6) { "" }
    }
}
