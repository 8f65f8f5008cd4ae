/*
 * Builds the learners-to-revive text for composition: the highlight in bold, theme-colored type,
 * then a space, then the plain message.
 */
package com.m360.android.dashboard.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.dashboard.ui.LearnersToRevive

@Composable
fun LearnersToRevive.toAnnotatedString(): AnnotatedString =
    buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.W700,
                color = M360Theme.colors.onBackgroundDove
            ),
            block = { append(highlight) }
        )
        // The space and message sit outside the styled block, so only the highlight is bold:
        // highlight "15" and message "learners" give "15 learners".
        append(" ")
        append(message)
    }
