/*
 * Carries one certificate summary ready for display, with dates already as text, a nullable
 * expiry, path and session names, and a download action.
 */
package com.m360.mobile.certificate.ui.user

import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.id.Id

public data class CertificateSummaryUiModel(
    val id: Id<CertificationSummary>,
    val name: String,
    val deliveryDate: String,
    val expiryDate: String?,
    val pathName: String?,
    val sessionName: String?,
    val certificationStatus: CertificationStatusUiModel,
    val isExternal: Boolean,
    val download: UserAction,
) {

    /**
     * Pairs an integer icon and a title with the URL the action targets.
     */
    public data class UserAction(
        val icon: Int,
        val title: String,
        val url: String,
    )
}
