/*
 * Draws a certificate status pill: a row with rounded corners, filled with the model's background
 * colour, that holds an optional icon and the status text. The icon and text both use the model's
 * text colour, converted to a Compose colour before layout. A private preview renders it inside
 * the app theme with sample content.
 */
package com.m360.android.certificate.ui.user.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.mobile.certificate.ui.user.CertificationStatusUiModel

@Composable
fun PathCertificateStatus(status: CertificationStatusUiModel, modifier: Modifier = Modifier) {
    val backgroundColor = status.backgroundColor.toCompose()
    val textColor = status.textColor.toCompose()
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // The icon is a nullable drawable resource id. When it is null, only the text is shown.
        status.icon?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                tint = textColor,
                modifier = Modifier.size(14.dp)
            )
        }
        Text(
            text = status.text,
            color = textColor,
            style = M360Theme.typography.mediumCaptionBold
        )
    }
}

@PreviewPathProgressStatus
@Composable
private fun PathCertificateStatusPreview() {
    M360Theme {
        PathCertificateStatus(
            status = pathCertificationStatusPreviewContent()
        )
    }
}
