/*
 * Shows a headline-styled title that fills the available width up to the theme's maximum element
 * width.
 */
package com.m360.android.login.ui.login.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.LocalMaxElementWidth

@Composable
fun TitleText(
    title: String,
) {
    val maxWidth = LocalMaxElementWidth.current

    // The cap comes before fillMaxWidth, so wide screens stop at maxWidth while narrow ones fill
    // fully.
    Text(
        text = title,
        modifier = Modifier
            .widthIn(max = maxWidth)
            .fillMaxWidth(),
        color = M360Theme.colors.onBackgroundNight,
        style = M360Theme.typography.headline,
    )
}
