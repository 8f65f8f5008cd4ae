/*
 * Lists the states of the corrections screen; the presenter moves between them and sets
 * isRefreshing on Content while it reloads.
 */
package com.m360.mobile.validations.ui.list

import com.m360.mobile.design.ErrorUiModel

sealed class CorrectionsUiModel {
    object Loading : CorrectionsUiModel()
    object Empty : CorrectionsUiModel()
    data class Error(val error: ErrorUiModel) : CorrectionsUiModel()
    data class Content(
        val corrections: List<OpenQuestionUiModel>,
        val isRefreshing: Boolean
    ) : CorrectionsUiModel()
}
