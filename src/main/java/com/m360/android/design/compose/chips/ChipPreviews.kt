/*
 * Shared helpers for the chip previews: an annotation that renders a preview in dark mode on a
 * background, and a column that lays preview items out with padding and even gaps.
 */
package com.m360.android.design.compose.chips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import com.m360.android.design.compose.preview.uiModeDark

/**
 * Putting this annotation on a composable gives it the dark preview, used as a multipreview
 * annotation.
 */
@Preview(name = "Dark", uiMode = uiModeDark, showBackground = true)
internal annotation class DarkPreview

@Composable
internal fun PreviewColumn(content: @Composable ColumnScope.() -> Unit) {
    // Wraps the preview items with 16dp of padding on every side and 8dp between each pair of
    // items.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}
