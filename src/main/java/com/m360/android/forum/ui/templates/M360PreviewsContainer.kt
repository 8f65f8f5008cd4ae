package com.m360.android.forum.ui.templates

import androidx.compose.ui.tooling.preview.Preview
import com.m360.android.design.compose.preview.previewDevicePhone
import com.m360.android.design.compose.preview.uiModeDark

/**
 * Previews a templates container on a phone, in light and dark mode.
 */
@Preview(name = "Light", device = previewDevicePhone)
@Preview(name = "Dark", device = previewDevicePhone, uiMode = uiModeDark)
annotation class M360PreviewsContainer
