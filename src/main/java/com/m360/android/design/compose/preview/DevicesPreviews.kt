/*
 * Shared constants for Compose previews: a dark UI mode value and device specs for phones,
 * foldable, tablet, TV and desktop.
 */
package com.m360.android.design.compose.preview

import android.content.res.Configuration

/**
 * Bitwise OR keeps both the night flag and the normal device type in one uiMode value.
 */
const val uiModeDark = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL

const val previewDevicePhone = "spec:width=411dp,height=891dp"
/**
 * Reuses the portrait spec and only appends an orientation, so both phone variants share one width
 * and height.
 */
const val previewDeviceLandscapePhone = "$previewDevicePhone,orientation=landscape"
const val previewDeviceSmallPhone = "spec:width=360dp,height=640dp"
const val previewDeviceLandscapeSmallPhone = "$previewDeviceSmallPhone,orientation=landscape"
const val previewDeviceFoldable = "spec:width=673dp,height=841dp"
const val previewDeviceTablet = "spec:width=1280dp,height=800dp,dpi=240"
const val previewDeviceTv = "spec:width=1920dp,height=1080dp"
const val previewDeviceDesktop = "spec:width=1920dp,height=1080dp,dpi=160"
