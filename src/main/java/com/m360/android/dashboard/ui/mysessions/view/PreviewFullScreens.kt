package com.m360.android.dashboard.ui.mysessions.view

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a whole screen, system bars included.
 */
@Preview(showSystemUi = true)
annotation class PreviewFullScreens
