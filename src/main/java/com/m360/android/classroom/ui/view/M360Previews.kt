package com.m360.android.classroom.ui.view

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** A preview in the light theme. */
@Preview
annotation class M360Preview

/** Previews in the light and the dark theme. */
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class M360Previews
