/*
 * UI-facing certification summary: the summary's typed id, with its date and name held as strings.
 */
package com.m360.mobile.certificate.ui.user

import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.util.Id

data class CertificationSummaryUiModel(
    val id: Id<CertificationSummary>,
    val date: String,
    val name: String,
)
