/*
 * Draws a thin full-width divider line in the theme's neutral border color.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme

@Composable
internal fun Border(modifier: Modifier = Modifier) {
    // Caller modifiers come first in the chain, so caller padding stays outside the colored strip.
    // The height is 1.dp / 2, which is 0.5dp or one pixel at 2x density.
    Spacer(
        modifier
            .height(1.dp / 2)
            .fillMaxWidth()
            .background(M360Theme.colors.borderNeutralDefault)
    )
}
