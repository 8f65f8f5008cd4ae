package com.m360.android.path.ui.description.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.mobile.design.Colors

/**
 * Section heading in the night on-background colour, padded only at start, top and bottom, so long
 * titles run to the trailing edge.
 */
@Composable
internal fun PathSectionTitle(text: String) {
    Text(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 12.dp,
            bottom = 12.dp
        ),
        text = text,
        color = Colors.onBackgroundNight.toCompose(),
        style = M360Theme.typography.smallTitle
    )
}

@Composable
@Preview
private fun PathSectionTitlePreview() {
    // Wrapped in the theme because the text style is read from M360Theme.typography.
    M360Theme {
        PathSectionTitle(
            text = "A section title"
        )
    }
}
