/*
 * Building blocks for a trainings section header: a row with the title and an optional pill-shaped
 * badge, and a link-styled button tagged for accessibility lookup. Both take their colors and text
 * styles from M360Theme.
 */
package com.m360.android.design.compose.training

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.compose.theme.M360Theme

/**
 * The section's title, followed by its badge when there is one.
 */
@Composable
internal fun TitleBadgeRow(title: String, badge: String?) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = M360Theme.colors.foregroundNeutralBold,
            style = M360Theme.typography.smallTitle,
        )
        if (badge != null) {
            // The background comes before the padding, so the rounded pill reaches 6dp beside and
            // 2dp above and below the badge text.
            Text(
                text = badge,
                color = M360Theme.colors.onBadge,
                style = M360Theme.typography.mediumCaptionBold,
                modifier = Modifier
                    .background(M360Theme.colors.badge, RoundedCornerShape(10.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
            )
        }
    }
}

/**
 * A link-style M360Button with tighter padding, 8dp horizontally and 4dp vertically; the
 * accessibility tag is appended to the caller's modifier, so the caller's modifiers come first in
 * the chain.
 */
@Composable
internal fun LinkButton(
    text: String,
    accessibilityTag: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    M360Button(
        onClick = onClick,
        text = text,
        style = M360ButtonStyle.Link,
        modifier = modifier.accessibilityId(accessibilityTag),
        contentPadding = PaddingValues(8.dp, 4.dp),
    )
}
