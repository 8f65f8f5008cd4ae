/*
 * Builds the assessment detail screen's Content model from a successful assessment lookup. It
 * copies assessment and user fields and derives the text, icon and visibility flags. The public
 * map call hands only the result icon to mapResult. Every other field is computed inline from the
 * assessment's mode and result, so the mapper keeps no state besides the image factory.
 */
package com.m360.mobile.validations.validations.ui.assessment

import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatShortDate
import com.m360.mobile.validations.validations.core.entity.AssessmentMode
import com.m360.mobile.validations.validations.core.entity.AssessmentResult.Assessed
import com.m360.mobile.validations.validations.core.entity.AssessmentResult.NotAssessed
import com.m360.mobile.validations.validations.core.interactor.GetAssessmentInteractor.Response.Success
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailContract.UiModel.Content

class AssessmentDetailUiModelMapper(
    private val userImageFactory: UserImageFactory,
) {
    /**
     * Score mode with a NotAssessed result enables the slider and snackbar; once assessed, the
     * slider stays visible but disabled. The slider value is the recorded score when the result is
     * Assessed.Score, otherwise the score condition. A missing user name becomes an empty string
     * in both userName and the reached title.
     */
    fun map(response: Success): Content = Content(
        programName = response.assessment.programName,
        reachedDate = Strings.format(
            "assessment_reached_format",
            response.assessment.dateReached.formatShortDate(),
        ),
        userName = response.user.name ?: "",
        userImage = userImageFactory.getPortrait(response.user.id),
        resultIcon = mapResult(response),
        assessmentConditions = response.assessment.description,
        assessmentTitle = response.assessment.title,
        reachedTitle = Strings.format(
            "assessment_reached_title_format",
            response.user.name ?: "",
        ),
        sliderScore = when (response.assessment.result) {
            is Assessed.Score -> response.assessment.result.score
            else -> response.assessment.scoreCondition
        },
        isSliderVisible = response.assessment.mode is AssessmentMode.Score,
        areButtonsVisible = response.assessment.result == NotAssessed,
        isSliderEnabled = response.assessment.mode is AssessmentMode.Score
                && response.assessment.result == NotAssessed,
        isSnackbarVisible = response.assessment.mode is AssessmentMode.Score
                && response.assessment.result == NotAssessed,
        scoreCondition = response.assessment.scoreCondition?.let {
            // Only formatted when a score condition exists; a null condition leaves scoreCondition
            // null.
            Strings.format(
                "assessment_score_condition_format",
                it,
            )
        },
    )

    /**
     * Returns a drawable resource for any Assessed result and null for NotAssessed, which leaves
     * the content without a result icon.
     */
    private fun mapResult(response: Success) = when (response.assessment.result) {
        is Assessed -> if (response.assessment.isSuccessful != false) {
            // An isSuccessful of null or true both land here, so an assessed result with unknown
            // success shows the green check.
            Drawables.getRes("ic_check_green")
        } else {
            Drawables.getRes("ic_cross_red")
        }

        NotAssessed -> null
    }
}
