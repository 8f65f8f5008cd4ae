/*
 * Describes the detail view of one certification as loading, failed, or content holding the
 * summary card, authority, texts and two link actions.
 */
package com.m360.mobile.certificate.ui.user

import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.Id

sealed class CertificationUiModel {

    /**
     * Holds both a numeric uid and a typed Id for the certification; download and share use the
     * same UserAction shape.
     */
    data class Content(
        val certification: CertificateSummaryUiModel,
        val certificationAuthority: String,
        val summary: Summary,
        val download: UserAction,
        val share: UserAction,
        val uid: Long,
        val id: Id<CertificationSummary>,
    ) : CertificationUiModel() {

        data class UserAction(
            val icon: Int,
            val title: String,
            val url: String,
        )

        /**
         * pathText and validityPeriod may be null, so views must handle their absence.
         */
        data class Summary(
            val pathText: String?,
            val recipientName: String,
            val validityPeriod: String?,
            val legalText: String,
            val courseSummaryText: String,
            val courseDescription: String,
        )
    }

    data class Error(
        val error: ErrorUiModel
    ) : CertificationUiModel()

    data object Loading : CertificationUiModel()
}
