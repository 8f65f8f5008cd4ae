/*
 * Renders one sample of each M360Button state for a given style, so that a preview can show them
 * side by side: a plain enabled button, a disabled one, and a disabled one with leading and
 * trailing icons. All three share one Row inside a Column, and their click handlers do nothing.
 */
package com.m360.android.design.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

@Composable
internal fun BasicButtonPreviewContent(
    style: M360ButtonStyle,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Width is applied before padding, so each button takes 163dp in the row while its own
            // content gets 163 - 2 × 8 = 147dp; swapping the two calls would make each slot 179dp
            // wide instead.
            M360Button(
                onClick = {},
                text = "click me",
                style = style,
                modifier = Modifier
                    .width(163.dp)
                    .padding(8.dp)
            )
            // This sample passes isEnabled = false, so it shows the style's disabled colours,
            // which M360ButtonContent reads through contentColor(isEnabled).
            M360Button(
                onClick = {},
                text = "disabled",
                style = style,
                modifier = Modifier
                    .width(163.dp)
                    .padding(8.dp),
                isEnabled = false
            )
            // Both icons pass a null content description, so accessibility services treat them as
            // decorative and read only the button text.
            M360Button(
                onClick = {},
                text = "with icons",
                style = style,
                modifier = Modifier
                    .width(163.dp)
                    .padding(8.dp),
                isEnabled = false,
                leadingIcon = { Icon(painter = rememberVectorPainter(image = Icons.Default.Close), contentDescription = null) },
                trailingIcon = { Icon(painter = rememberVectorPainter(image = Icons.AutoMirrored.Filled.ArrowBack), contentDescription = null) }
            )
        }
    }
}
