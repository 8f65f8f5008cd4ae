package com.m360.android.design.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A spacer with a fixed predefined height, filling space available under it in the parent Column.
 */
@Composable
fun ColumnScope.MaxHeightSpacer(
    modifier: Modifier = Modifier,
    weight: Float = 1f,
    height: Dp = 32.dp,
) {
    // The fixed spacer always reserves its height; the weighted spacer after it takes any leftover
    // space, so it can shrink to zero.
    Spacer(Modifier.height(height))
    Spacer(modifier = modifier
        .then(Modifier.fillMaxHeight())
        .weight(weight))
}
