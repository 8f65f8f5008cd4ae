/*
 * Describes the states of the validations list screen: loading, reloading, a mapped error, or
 * content with pending and done tabs, the active tab, and two flags.
 */
package com.m360.mobile.validations.ui.list

import com.m360.mobile.design.ErrorUiModel

sealed class ValidationsUiModel {
    data object Loading: ValidationsUiModel()
    data object Reloading: ValidationsUiModel()
    data class Error(val error: ErrorUiModel): ValidationsUiModel()
    data class Content(
        val pending: ValidationTabUiModel,
        val done: ValidationTabUiModel,
        val isRefreshing: Boolean = false,
        val displayTooManyCorrectionsError: Boolean = false,
        val activeTab: Tab
    ): ValidationsUiModel()
}
