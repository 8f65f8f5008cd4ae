/*
 * Shows a form-field error message as a row made of a warning-triangle icon and text, both in the
 * theme's error color. TextAlignedRow lays out the row using the body font size and the icon's
 * intrinsic height.
 */
package com.m360.android.design.compose.label

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.m360.android.design.R
import com.m360.android.design.compose.text.TextAlignedRow
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId

@Composable
fun InputErrorLabel(error: String, modifier: Modifier = Modifier) {
    // The same style goes to the Text and to TextAlignedRow's font-size argument, so the size the
    // row receives matches the text actually drawn.
    val textStyle: TextStyle = M360Theme.typography.bodyRegular
    val icon = painterResource(R.drawable.exclamation_triangle)

    // The arguments are positional and in this order: the font size, the icon height converted
    // from pixels to dp with the current density, the text slot, the caller's modifier with 4 dp
    // of top padding, and 4 dp of spacing. The trailing lambda receives a Modifier and applies it
    // to the icon.
    TextAlignedRow(
        textStyle.fontSize,
        with(LocalDensity.current) { icon.intrinsicSize.height.toDp() },
        {
            // Every error gets the same accessibility id, whatever its text.
            Text(
                text = error,
                modifier = Modifier
                    .fillMaxWidth()
                    .accessibilityId("emailPasswordError"),
                color = M360Theme.colors.error,
                textAlign = TextAlign.Start,
                style = textStyle,
            )
        },
        modifier.padding(top = 4.dp),
        Arrangement.spacedBy(4.dp),
    ) { height ->
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = height,
            tint = M360Theme.colors.error,
        )
    }
}

@PreviewLightDark
@Composable
private fun InputErrorLabelPreview() {
    M360Theme {
        InputErrorLabel("Une erreur survenue")
    }
}
