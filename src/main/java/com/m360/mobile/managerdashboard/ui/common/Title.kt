/*
 * Shows a centred screen title in the theme's small title style and marks it as a heading for
 * accessibility services.
 */
package com.m360.mobile.managerdashboard.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.util.extensions.accessibilityId

/**
 * The RowScope receiver means this can only be called inside a Row; the heading semantics let
 * screen readers jump straight to this title.
 */
@Composable
internal fun RowScope.Title(
    title: String,
    accessibilityId: String,
    modifier: Modifier = Modifier,
) = Text(
    text = title,
    modifier = modifier
        .accessibilityId(accessibilityId)
        .semantics { heading() },
    style = M360Theme.typography.smallTitle,
    color = M360Theme.colors.foregroundNeutralBold,
    textAlign = TextAlign.Center,
)
