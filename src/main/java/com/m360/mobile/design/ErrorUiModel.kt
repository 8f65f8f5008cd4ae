/*
 * Describes an error screen as an icon, a title, a description and an optional action label with
 * its callback. The companion offers two ready-made instances built from drawable and string
 * resource names.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

data class ErrorUiModel(
    val icon: Int,
    val title: String,
    val errorDescription: String,
    val actionText: String? = null,
    val action: (() -> Unit)? = null,
) {
    companion object {
        /**
         * This is a getter, so each access resolves the resources again and returns a new
         * instance. Its action does nothing.
         */
        val generic: ErrorUiModel
            get() = ErrorUiModel(
                icon = Drawables.getRes("ic_exclamation"),
                title = Strings.get("error_occurred"),
                errorDescription = Strings.get("placeholder_error_try_again"),
                actionText = Strings.get("retry"),
                action = {},
            )

        /**
         * The network error as the error mapper builds it, with retry text and no action.
         */
        fun networkError(): ErrorUiModel = ErrorUiModel(
            icon = Drawables.getRes("ic_error_network"),
            title = Strings.get("error_network_title"),
            errorDescription = Strings.get("error_network_description"),
            actionText = Strings.get("retry"),
        )
    }
}
