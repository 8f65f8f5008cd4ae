/*
 * Builds the certification detail screen model from a Certification and its CertificationSummary.
 * map is the entry point: it calls mapCertificationUiModel for the header card and
 * mapCertificateSummaryUiModel for the summary block, then adds download and LinkedIn share
 * actions. Labels come from Strings resource keys and icons from Drawables. Status mapping throws
 * for NotObtained and Unknown, so callers must pass only displayable certifications.
 */
package com.m360.mobile.certificate.ui.user

import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.certificate.core.model.CertificationStatus
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.core.model.CertificationType
import com.m360.mobile.util.asDate
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatShortDate

class CertificationUiModelMapper {
    /**
     * The two download actions read different URLs: this top-level one uses
     * certification.downloadUrl, while the card's action uses summary.downloadUrl.
     */
    fun map(
        certification: Certification,
        summary: CertificationSummary,
    ) = CertificationUiModel.Content(
        uid = certification.uid,
        id = certification.id,
        certificationAuthority = Strings.format("certification_detailed_provided_by", certification.certificationAuthority),
        certification = mapCertificationUiModel(certification, summary),
        summary = mapCertificateSummaryUiModel(certification),
        download = CertificationUiModel.Content.UserAction(
            icon = Drawables.getRes("ic_download"),
            title = Strings.get("certification_detailed_download_button_title"),
            url = certification.downloadUrl,
        ),
        share = CertificationUiModel.Content.UserAction(
            icon = Drawables.getRes("ic_share"),
            title = Strings.get("certification_detailed_linkedin_share_button_title"),
            url = certification.linkedInShareUrl,
        ),
    )

    /**
     * validityPeriod is null when the certification has no expiry date, because
     * getMonthBetweenDates returns null for a null end date.
     */
    private fun mapCertificateSummaryUiModel(certification: Certification) = CertificationUiModel.Content.Summary(
        pathText = buildPathText(certification),
        recipientName = certification.recipientName,
        validityPeriod = getMonthBetweenDates(certification.deliveryDate.asDate(), certification.expiryDate?.asDate()),
        legalText = Strings.get("certification_detailed_summary_legal"),
        courseSummaryText = Strings.format("certification_detailed_summary_description", certification.certificateDescription),
        courseDescription = certification.certificateDescription,
    )

    /**
     * Returns null when trainingName is blank or whitespace-only, so the intro sentence is dropped
     * instead of being shown without a training name.
     */
    private fun buildPathText(certification: Certification) =
        certification
            .trainingName
            .takeIf { it.isNotBlank() }
            ?.let { trainingName ->
                Strings.format("certification_detailed_summary_intro", certification.recipientName, trainingName)
            }

    /**
     * Optional card fields become null when their source is missing: expiryDate when there is no
     * expiry, pathName and sessionName when blank. isExternal is true only for the EXTERNAL type.
     */
    private fun mapCertificationUiModel(
        certification: Certification,
        summary: CertificationSummary
    ) = CertificateSummaryUiModel(
        id = certification.id,
        name = certification.certificateName,
        deliveryDate = Strings.format("certificate_delivered", certification.deliveryDate.formatShortDate()),
        expiryDate = certification.expiryDate?.let { date ->
            Strings.format("certificate_expired", date.formatShortDate())
        },
        pathName = certification.trainingName.takeIf { it.isNotBlank() },
        sessionName = summary.sessionName.takeIf { it.isNotBlank() },
        certificationStatus = summary.uiCertificationStatus(),
        isExternal = summary.type == CertificationType.EXTERNAL,
        download = CertificateSummaryUiModel.UserAction(
            icon = Drawables.getRes("ic_download"),
            title = Strings.get("certification_detailed_download_button_title"),
            url = summary.downloadUrl
        ),
    )

    private fun CertificationSummary.uiCertificationStatus() = when (certificationStatus) {
        CertificationStatus.Valid -> CertificationStatusUiModel.Valid
        CertificationStatus.ExpiringSoon -> CertificationStatusUiModel.ExpiringSoon
        CertificationStatus.Expired -> CertificationStatusUiModel.Expired
        CertificationStatus.Pending -> CertificationStatusUiModel.Pending
        // error() throws IllegalStateException, so a NotObtained or any Unknown status makes the
        // whole map call fail.
        CertificationStatus.NotObtained,
        is CertificationStatus.Unknown -> error("Not obtained certificate should not be displayed")
    }
}
