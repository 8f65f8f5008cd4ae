/*
 * Preview support for the certification status chip: a multi-preview annotation, plus a fixed
 * sample status to render.
 */
package com.m360.android.certificate.ui.user.common

import androidx.compose.ui.tooling.preview.Preview
import com.m360.mobile.certificate.ui.user.CertificationStatusUiModel

/**
 * Shows a status chip in the light and the dark theme.
 */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewPathProgressStatus

/**
 * Always returns the expiring-soon status.
 */
internal fun pathCertificationStatusPreviewContent(): CertificationStatusUiModel =
    CertificationStatusUiModel.ExpiringSoon
