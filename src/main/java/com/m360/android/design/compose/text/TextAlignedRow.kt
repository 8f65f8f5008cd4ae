/*
 * Lays out a row where caller content, such as a checkbox, sits before or after a text block and
 * is shifted down to line up with the first text line. The row aligns its children to the top. The
 * content receives a modifier that pads it from its first baseline, and the caller must apply that
 * modifier for the shift to happen. A private preview shows a long multi-line text beside a 20 dp
 * checkbox.
 */
package com.m360.android.design.compose.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.paddingFrom
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme

@Composable
fun TextAlignedRow(
    fontSize: TextUnit,
    checkBoxSize: Dp,
    textContent: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    checkboxAtEnd: Boolean = false,
    content: @Composable RowScope.(alignmentModifier: Modifier) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // Offsets the content from the first baseline so it is centred on the first text line
        val density = LocalDensity.current

        // Half the gap between the font size in dp and the content size, floored at zero; for
        // example, 28 sp at font scale 1 with a 20 dp checkbox gives (28 - 20) / 2 = 4 dp, and a
        // 32 dp checkbox gives 0.
        val padding = ((with(density) { fontSize.toDp() } - checkBoxSize).coerceAtLeast(0.dp) / 2)
        val contentModifier = Modifier.paddingFrom(
            alignmentLine = FirstBaseline,
            before = padding
        )

        // The content is emitted exactly once, before the text when this is false and after it
        // otherwise.
        if (!checkboxAtEnd) {
            content(contentModifier)
        }

        textContent()

        if (checkboxAtEnd) {
            content(contentModifier)
        }
    }
}

@Composable
private fun TextAlignedRowPreview() {
    M360Theme {
        val style = M360Theme.typography.largeTitle
        val checkBoxSize: Dp = 20.dp

        TextAlignedRow(
            fontSize = style.fontSize,
            checkBoxSize = checkBoxSize,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            textContent = {
                Text(
                    text = "Hello, this is a very long text that may take multiple lines. Yet the checkbox is always aligned with the first line.",
                    color = M360Theme.colors.foregroundNeutralRegular,
                    style = style
                )
            }
        ) {
            // The alignment modifier comes first in the chain, so the width and height are added
            // on top of the baseline padding.
            Checkbox(
                checked = false,
                onCheckedChange = {},
                modifier = it.width(checkBoxSize).height(checkBoxSize)
            )
        }
    }
}
