/*
 * Shows a centred title in the theme's small-title style inside a row, passes the given identifier
 * to accessibilityId, and marks the text as a heading in its semantics.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId

@Composable
fun RowScope.Title(
    title: String,
    accessibilityId: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier.accessibilityId(accessibilityId).semantics {
            // Marking the text as a heading lets screen readers jump straight to this title when
            // navigating by headings.
            heading()
        },
        color = M360Theme.colors.foregroundNeutralBold,
        textAlign = TextAlign.Center,
        style = M360Theme.typography.smallTitle,
    )
}
