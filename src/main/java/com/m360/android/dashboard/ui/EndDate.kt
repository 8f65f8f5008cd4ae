/*
 * Renders an end date's message as colored text, with the color picked by its urgency from the
 * current theme, so it must run inside composition.
 */
package com.m360.android.dashboard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.dashboard.ui.EndDate

@Composable
fun EndDate.toAnnotatedString(): AnnotatedString {
    // The when has no else branch, so it must name every urgency: High maps to error, Medium to
    // warning and Low to onBackgroundBairro.
    val color = when (urgency) {
        EndDate.Urgency.High -> M360Theme.colors.error
        EndDate.Urgency.Medium -> M360Theme.colors.warning
        EndDate.Urgency.Low -> M360Theme.colors.onBackgroundBairro
    }
    return buildAnnotatedString {
        withStyle(
            style = SpanStyle(color = color),
            block = { append(message) })
    }
}
