/*
 * Lays out the inside of a button: an optional leading icon, the label and an optional trailing
 * icon in one Row, vertically centred and spaced 8dp apart. The label colour comes from the
 * caller's ButtonColors for the current enabled state, and a thin line in the given underline
 * colour is painted behind the label. The caller decides the case, the colours and the icons.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.m360.android.design.compose.theme.M360Theme

@Composable
internal fun RowScope.M360ButtonContent(
    leadingIcon: @Composable (() -> Unit)?,
    isUppercase: Boolean,
    text: String,
    buttonColors: ButtonColors,
    isEnabled: Boolean,
    underlineColor: Color,
    trailingIcon: @Composable (() -> Unit)?
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null icon lambda emits nothing, so the 8dp gap only appears between slots that are
        // present.
        leadingIcon?.invoke()

        // Kotlin's uppercase() ignores the device locale, so the label is upper-cased the same way
        // on every device.
        val finalText = if (isUppercase) text.uppercase() else text
        // The colour State is read via value during composition, so a change in it recomposes the
        // label. The underline spans the full measured text width; with text 40px tall at density
        // 2 and font scale 1, 2sp is 4px and 1dp is 2px, so a 2px-thick line runs at y = 36.
        Text(
            text = finalText,
            modifier = Modifier
                .drawBehind {
                    // Underline sits 2sp above the bottom edge of the text
                    drawLine(
                        color = underlineColor,
                        strokeWidth = 1.dp.toPx(),
                        start = Offset(
                            x = 0f,
                            y = size.height - 2.sp.toPx()
                        ),
                        end = Offset(
                            x = size.width,
                            y = size.height - 2.sp.toPx()
                        ),
                    )
                },
            color = buttonColors.contentColor(isEnabled).value,
            textAlign = TextAlign.Center,
            style = M360Theme.typography.mediumCaptionBold
        )

        // The trailing icon is emitted last, so it follows the label in the layout direction.
        trailingIcon?.invoke()
    }
}
