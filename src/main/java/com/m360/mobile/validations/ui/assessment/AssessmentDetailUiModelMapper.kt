/*
 * Builds the content state for the assessment detail screen from a successful assessment response.
 * Each field comes from its own private helper. Each helper reads only the response's assessment
 * and user, so the helpers can run in any order. Text goes through Strings.format templates. The
 * result icon and color are chosen as a pair. The button, slider and snackbar flags come from the
 * assessment's mode and whether it has been assessed yet.
 */
package com.m360.mobile.validations.ui.assessment

import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatShortDate
import com.m360.mobile.validations.core.entity.AssessmentMode
import com.m360.mobile.validations.core.entity.AssessmentResult
import com.m360.mobile.validations.core.interactor.GetAssessmentInteractor

class AssessmentDetailUiModelMapper(private val userImageFactory: UserImageFactory) {

    fun map(response: GetAssessmentInteractor.Response.Success): AssessmentDetailUiModel.Content {
        // Destructured from one call so the icon and its color always match. Both are null while
        // the assessment is not assessed.
        val (resultRes, resultColor) = mapResult(response)

        return AssessmentDetailUiModel.Content(
            pathName = response.assessment.pathName,
            userName = getName(response),
            reachedDate = getDate(response),
            userImage = getImage(response),
            reachedTitle = getTitle(response),
            assessmentTitle = response.assessment.title,
            assessmentConditions = response.assessment.description,
            resultIcon = resultRes,
            resultIconColor = resultColor,
            areButtonsVisible = getButtonsVisible(response),
            isSliderVisible = getSliderVisible(response),
            isSliderEnabled = getSliderEnabled(response),
            isSnackbarVisible = getSnackbarVisible(response),
            sliderScore = getSliderScore(response),
            scoreCondition = getScoreCondition(response)
        )
    }

    /**
     * A missing user name becomes an empty string, because the content's userName cannot be null.
     */
    private fun getName(response: GetAssessmentInteractor.Response.Success): String {
        return response.user.name.orEmpty()
    }

    private fun getDate(response: GetAssessmentInteractor.Response.Success): String {
        return Strings.format("assessment_reached_format", response.assessment.dateReached.formatShortDate())
    }

    private fun getImage(response: GetAssessmentInteractor.Response.Success): Image {
        return userImageFactory.getPortrait(response.user.id)
    }

    /**
     * Uses the same empty-string fallback as getName, so a missing name still yields the formatted
     * title with an empty argument.
     */
    private fun getTitle(response: GetAssessmentInteractor.Response.Success): String {
        return Strings.format("assessment_reached_title_format", response.user.name.orEmpty())
    }

    /**
     * The when is used as an expression with no else branch. It therefore has to cover every
     * AssessmentResult case, so a new result type cannot slip through unmapped.
     */
    private fun mapResult(response: GetAssessmentInteractor.Response.Success): Pair<Int?, M360Color?> {
        return when (response.assessment.result) {
            AssessmentResult.NotAssessed -> null to null
            // Only an explicit failure shows the cross; an unknown outcome counts as success
            is AssessmentResult.Assessed -> when (response.assessment.isSuccessful) {
                false -> Drawables.getRes("ic_cross") to Colors.error
                else -> Drawables.getRes("ic_check") to Colors.success
            }
        }
    }

    /**
     * Yes/no buttons are shown only while an answer is still pending. For example, a YesNo
     * assessment that is already assessed gives false, and a Score assessment gives false either
     * way.
     */
    private fun getButtonsVisible(response: GetAssessmentInteractor.Response.Success): Boolean {
        return response.assessment.result == AssessmentResult.NotAssessed &&
                response.assessment.mode == AssessmentMode.YesNo
    }

    /**
     * The slider stays visible in Score mode even after assessment. getSliderEnabled then makes it
     * read-only.
     */
    private fun getSliderVisible(response: GetAssessmentInteractor.Response.Success): Boolean {
        return response.assessment.mode is AssessmentMode.Score
    }

    private fun getSliderEnabled(response: GetAssessmentInteractor.Response.Success): Boolean {
        return response.assessment.result == AssessmentResult.NotAssessed
    }

    /**
     * An assessed score wins over the condition. For example, Assessed.Score with 7 gives 7.
     * NotAssessed with a scoreCondition of 5 starts the slider at 5, and a null condition gives
     * null.
     */
    private fun getSliderScore(response: GetAssessmentInteractor.Response.Success): Int? {
        return when (val result = response.assessment.result) {
            is AssessmentResult.Assessed.Score -> result.score
            else -> response.assessment.scoreCondition
        }
    }

    /**
     * Same condition as an enabled, visible slider: Score mode that has not been assessed yet.
     */
    private fun getSnackbarVisible(response: GetAssessmentInteractor.Response.Success): Boolean {
        return response.assessment.mode is AssessmentMode.Score &&
                response.assessment.result == AssessmentResult.NotAssessed
    }

    /**
     * A null scoreCondition gives null, so no condition text is formatted.
     */
    private fun getScoreCondition(response: GetAssessmentInteractor.Response.Success): String? {
        return response.assessment.scoreCondition?.let {
            Strings.format("assessment_score_condition_format", it)
        }
    }
}
