/*
 * Shows a silver-tinted cross icon followed by an uppercased label, centered vertically in one
 * row, to mark that there are no slots. The caller supplies only the text and the outer modifier,
 * and the icon and label share the same color.
 */
package com.m360.android.classroom.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.m360.android.classroom.R
import com.m360.android.design.compose.theme.M360Theme

@Composable
fun NoSlotView(text: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The icon is decorative, with no content description, and is fixed at 18dp tall; the tint
        // replaces the drawable's own colors with the label's silver.
        Image(
            modifier = Modifier.height(18.dp),
            painter = painterResource(id = R.drawable.ic_cross_circle_red),
            contentDescription = null,
            colorFilter = ColorFilter.tint(M360Theme.colors.onBackgroundSilver)
        )
        // Uppercasing happens here, so callers pass normal text: "No slots" renders as NO SLOTS,
        // using the locale-independent String.uppercase().
        Text(
            modifier = Modifier.padding(start = 6.dp),
            text = text.uppercase(),
            style = M360Theme.typography.mediumCaptionBold,
            color = M360Theme.colors.onBackgroundSilver
        )
    }
}

@Preview
@Composable
fun NoSlotPreview() = M360Theme {
    NoSlotView(text = "No slots")
}
