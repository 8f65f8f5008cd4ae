/*
 * Turns certification summaries into list UI models: an empty input gives the Empty state, and
 * otherwise entries with a Valid, Expired or ExpiringSoon status are each mapped to a summary
 * model with localized, formatted labels. The list mapper's filter is what keeps
 * uiCertificationStatus from reaching its error branch.
 */
package com.m360.mobile.certificate.ui.user

import com.m360.mobile.certificate.core.model.CertificationStatus
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.core.model.CertificationType
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatShortDate

class CertificateListUiModelMapper {

    fun map(certificates: List<CertificationSummary>): CertificationSummaryListUiModel {
        // Only a truly empty input yields Empty; a non-empty list whose statuses are all filtered
        // out still yields Content with no certifications.
        if (certificates.isEmpty()) {
            return CertificationSummaryListUiModel.Empty
        }

        val supportedStatuses = certificates.filter {
            when (it.certificationStatus) {
                is CertificationStatus.Valid,
                is CertificationStatus.Expired,
                is CertificationStatus.ExpiringSoon -> true

                else -> false
            }
        }
        return CertificationSummaryListUiModel.Content(
            certifications = supportedStatuses.map(::map),
        )
    }

    /**
     * Builds one row without filtering first, so a status other than the three supported ones
     * makes it throw.
     */
    fun map(certificate: CertificationSummary): CertificateSummaryUiModel {
        return CertificateSummaryUiModel(
            id = certificate.id,
            name = certificate.name,
            deliveryDate = Strings.format(
                "certificate_delivered",
                certificate.deliveryDate.formatShortDate(),
            ),
            expiryDate = certificate.expiryDate?.formatShortDate()?.let {
                Strings.format("certificate_expired", it)
            },
            pathName = certificate.pathName.ifBlank { null }?.let {
                Strings.format(
                    "certificate_summary_path",
                    it,
                )
            },
            sessionName = certificate.sessionName.ifBlank { null }?.let {
                Strings.format("certificate_summary_session", it)
            },
            certificationStatus = uiCertificationStatus(certificate),
            isExternal = (certificate.type == CertificationType.EXTERNAL),
            download = CertificateSummaryUiModel.UserAction(
                icon = Drawables.getRes("ic_download"),
                title = Strings["certification_detailed_download_button_title"],
                url = certificate.downloadUrl,
            ),
        )
    }

    private fun uiCertificationStatus(summary: CertificationSummary) =
        when (summary.certificationStatus) {
            CertificationStatus.Valid -> CertificationStatusUiModel.Valid
            CertificationStatus.ExpiringSoon -> CertificationStatusUiModel.ExpiringSoon
            CertificationStatus.Expired -> CertificationStatusUiModel.Expired
            else -> error("Unknown certification status: ${summary.certificationStatus}")
        }
}
