/*
 * Builds the row from a CertificateSummaryUiModel: a weighted text column beside an optional
 * trailing icon button. The status is rendered by PathCertificateStatus under the text lines.
 */
package com.m360.android.certificate.ui.user.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.certificate.ui.user.CertificateSummaryUiModel

/**
 * One certificate: its name, dates, path and session lines when present, and its status. The row
 * is clickable only with onClick, and the download action shows only with onDownload.
 */
@Composable
fun CertificateMiniView(
    state: CertificateSummaryUiModel,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = M360Theme.typography.bodyBold,
    onClick: (() -> Unit)? = null,
    onDownload: ((String) -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight makes the column take the width left over after the download button, which keeps
        // the button at the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(text = state.name, style = titleStyle)
            Text(text = state.deliveryDate, style = M360Theme.typography.mediumCaptionRegular)
            // Null optional lines are skipped rather than drawn empty, so the column's 4 dp
            // spacing appears only between lines that exist.
            state.expiryDate?.let { Text(text = it, style = M360Theme.typography.mediumCaptionRegular) }
            state.pathName?.let { Text(text = it, style = M360Theme.typography.mediumCaptionRegular) }
            state.sessionName?.let { Text(text = it, style = M360Theme.typography.mediumCaptionRegular) }
            PathCertificateStatus(status = state.certificationStatus)
        }
        if (onDownload != null) {
            // The callback receives the download url, not the summary itself.
            IconButton(onClick = { onDownload(state.download.url) }) {
                // Both the icon and its accessibility description come from the download model.
                Icon(
                    painter = painterResource(id = state.download.icon),
                    contentDescription = state.download.title,
                )
            }
        }
    }
}
