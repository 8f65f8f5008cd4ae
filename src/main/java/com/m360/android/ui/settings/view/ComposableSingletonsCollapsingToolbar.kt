/*
 * Holds one reusable composable lambda that draws the back chevron, tinted with the theme's bold
 * neutral foreground color.
 */
package com.m360.android.ui.settings.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.m360.android.R
import com.m360.android.design.compose.theme.M360Theme

/**
 * It resolves resources and theme colors when composed, so it must run inside composition.
 */
internal val backIcon = @Composable {
    Icon(
        painter = painterResource(R.drawable.chevron_left),
        contentDescription = stringResource(R.string.action_back),
        tint = M360Theme.colors.foregroundNeutralBold
    )
}
