/*
 * Lists the states a certification list screen can be in: loading, empty, failed, or showing
 * content.
 */
package com.m360.mobile.certificate.ui.user

import com.m360.mobile.design.ErrorUiModel

sealed class CertificationSummaryListUiModel {

    /**
     * isRefreshing lets the current list stay visible while a reload runs; it defaults to false.
     */
    data class Content(
        val certifications: List<CertificateSummaryUiModel>,
        val isRefreshing: Boolean = false,
    ) : CertificationSummaryListUiModel() {
    }

    data object Loading : CertificationSummaryListUiModel()

    data object Empty : CertificationSummaryListUiModel()

    data class Error(
        val error: ErrorUiModel
    ) : CertificationSummaryListUiModel()
}
