package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * A small phone screen.
 */
@Preview(name = "Small phone", widthDp = 360, heightDp = 640)
annotation class SmallPhonePreview

/**
 * A tablet screen.
 */
@Preview(name = "Tablet", device = Devices.TABLET)
annotation class TabletPreview

/**
 * One preview of a short screen.
 */
@Preview(name = "Short", widthDp = 360, heightDp = 480)
annotation class PreviewShortSingle

/**
 * One preview of a long screen.
 */
@Preview(name = "Long", widthDp = 360, heightDp = 1200)
annotation class PreviewLongSingle
