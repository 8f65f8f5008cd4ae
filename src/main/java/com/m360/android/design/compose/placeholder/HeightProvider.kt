/*
 * Supplies four preview heights, 80, 240, 300 and 400 dp, each wrapped in a lambda for
 * PreviewParams.
 */
package com.m360.android.design.compose.placeholder

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.preview.PreviewParams

internal class HeightProvider : PreviewParams<Dp>(
    { 80.dp },
    { 240.dp },
    { 300.dp },
    { 400.dp },
)
