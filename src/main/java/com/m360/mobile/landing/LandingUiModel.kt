package com.m360.mobile.landing

import com.m360.mobile.design.ErrorUiModel

/**
 * UI model for the landing screen.
 *
 * Check [isLoading] and [error] to figure out what state the view finds itself on:
 * - isLoading=true, error=null means is "loading"
 * - isLoading=false, error=null means is "content"
 * - error != null means is "error"
 */
public data class LandingUiModel(
    val isLoading: Boolean,
    val error: ErrorUiModel?,
) {
    public companion object {
        /**
         * These are the three states listed above. error() forces isLoading to false, so the view
         * never shows a spinner and an error together.
         */
        val content = LandingUiModel(isLoading = false, error = null)
        val loading = LandingUiModel(isLoading = true, error = null)
        fun error(error: ErrorUiModel) = LandingUiModel(isLoading = false, error = error)
    }
}
