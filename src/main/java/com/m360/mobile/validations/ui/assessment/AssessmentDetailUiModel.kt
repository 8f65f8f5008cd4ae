/*
 * Models the assessment detail screen as one of three states: loading, error, or content. The
 * content state carries display-ready text, the result icon and its color, and the flags that
 * control which controls are shown.
 */
package com.m360.mobile.validations.ui.assessment

import com.m360.mobile.design.M360Color
import com.m360.mobile.util.ui.Image

sealed class AssessmentDetailUiModel {
    object Loading : AssessmentDetailUiModel()
    object Error : AssessmentDetailUiModel()
    /**
     * Fields with a null default mean "nothing to show". The mapper sets resultIcon and
     * resultIconColor together, either both null or both present.
     */
    data class Content(
        val pathName: String,
        val userName: String,
        val reachedDate: String,
        val userImage: Image,
        val reachedTitle: String,
        val assessmentTitle: String,
        val assessmentConditions: String? = null,
        val resultIcon: Int? = null,
        val resultIconColor: M360Color? = null,
        val areButtonsVisible: Boolean,
        val isSliderVisible: Boolean,
        val isSliderEnabled: Boolean,
        val isSnackbarVisible: Boolean,
        val sliderScore: Int? = null,
        val scoreCondition: String? = null,
        val errorMessage: String? = null
    ) : AssessmentDetailUiModel()
}
