/*
 * Models the external link list's four states: loading, mapped content, no links, or a mapped
 * error.
 */
package com.m360.mobile.externallink.ui

import com.m360.mobile.design.ErrorUiModel

sealed class ExternalLinkListUiModel {
    object Loading : ExternalLinkListUiModel()

    data class Content(
        val externalLinks: List<ExternalLinkUiModel>
    ) : ExternalLinkListUiModel()

    /**
     * Chosen by the mapper instead of Content when the input list is empty.
     */
    object Empty : ExternalLinkListUiModel()

    data class Error(
        val error: ErrorUiModel
    ) : ExternalLinkListUiModel()
}
