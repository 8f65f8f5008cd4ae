/*
 * Two composable lambdas that draw the close and share icons for the PDF viewer. Each has a
 * localized content description, uses the autoMirrored modifier and takes the theme's
 * onBackgroundNight tint.
 */
package com.m360.android.media.ui.viewer.pdf

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.m360.android.design.compose.autoMirrored
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.media.ui.R

/**
 * Screen readers announce this close icon with the back string.
 */
internal val closeIcon: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Filled.Close,
    contentDescription = stringResource(id = R.string.back),
    modifier = Modifier.autoMirrored(),
    tint = M360Theme.colors.onBackgroundNight
  )
}

/**
 * Screen readers announce this icon with the share string.
 */
internal val shareIcon: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Outlined.Share,
    contentDescription = stringResource(id = R.string.share),
    modifier = Modifier.autoMirrored(),
    tint = M360Theme.colors.onBackgroundNight
  )
}
