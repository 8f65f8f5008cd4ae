/*
 * Draws a pager indicator: a row of dots with one dot per item, then a centred label formatted
 * from selectedIndex + 1 and count. The dot whose index equals selectedIndex uses the foreground
 * colour and the others use the border colour. Nothing is drawn when count is null or zero.
 */
package com.m360.android.validations.detail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.util.ui.Strings

@Composable
fun SubmissionFooter(count: Int?, selectedIndex: Int, modifier: Modifier = Modifier) {
    // The early return emits no layout at all, so the caller's modifier and the fixed 68dp height
    // are not applied either.
    if (count == null || count == 0) return

    Column(
        modifier = modifier.height(68.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // If selectedIndex is outside 0 until count, no dot is highlighted, but the label
            // still shows.
            repeat(count) { index ->
                val color = if (index == selectedIndex) {
                    M360Theme.colors.foregroundNeutralRegular
                } else {
                    M360Theme.colors.borderRegular
                }
                Dot(color = color)
                // Spacers go only between dots, so three dots take 3 × 8 + 2 × 8 = 40dp of width.
                if (index < count - 1) {
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
        // selectedIndex is zero-based, so index 0 of 5 is formatted with 1 and 5.
        Text(
            text = Strings.format("submission_pager_count", selectedIndex + 1, count),
            modifier = Modifier.padding(top = 8.dp),
            color = M360Theme.colors.onBackgroundNight,
            textAlign = TextAlign.Center,
            style = M360Theme.typography.bodyBold,
        )
    }
}

@Composable
private fun Dot(color: Color) {
    Canvas(Modifier.size(8.dp)) {
        // drawCircle's default radius is half the smaller canvas side, so the circle fills the 8dp
        // box.
        drawCircle(color = color)
    }
}
