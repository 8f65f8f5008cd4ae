/*
 * Models the states of a templates screen: loading, nothing to show, an error wrapping an
 * ErrorUiModel, or content whose items hold text fields and the author's portrait.
 */
package com.m360.mobile.templates.ui

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.user.ui.image.UserPortrait

sealed class TemplatesUiModel {

    data object Loading : TemplatesUiModel()

    data object Empty : TemplatesUiModel()

    data class Error(val error: ErrorUiModel) : TemplatesUiModel()

    data class Content(val templates: List<Item>) : TemplatesUiModel() {

        data class Item(
            val id: String,
            val author: String,
            val userPortrait: UserPortrait,
            val template: String,
            val usages: String,
        )
    }
}
