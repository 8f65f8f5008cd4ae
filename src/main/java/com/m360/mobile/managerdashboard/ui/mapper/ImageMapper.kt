/*
 * Holds the padding shared by library path illustrations.
 */
package com.m360.mobile.managerdashboard.ui.mapper

internal const val libraryIconPadding = 12
