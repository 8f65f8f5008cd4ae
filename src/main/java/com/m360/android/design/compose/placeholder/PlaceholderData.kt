/*
 * Holds a placeholder's title, description and icon, with an optional retry icon, label and
 * callback; retryAction defaults to null and onRetry to a no-op.
 */
package com.m360.android.design.compose.placeholder

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import com.m360.android.design.R

public data class PlaceholderData(
    val title: String,
    val description: String,
    @DrawableRes val icon: Int,
    val modifier: Modifier = Modifier,
    @DrawableRes val retryIcon: Int? = R.drawable.ic_stroke_retry,
    val retryAction: String? = null,
    val onRetry: () -> Unit = {},
)
