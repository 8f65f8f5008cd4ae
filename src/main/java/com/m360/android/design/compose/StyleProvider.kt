/*
 * Supplies each M360ButtonStyle entry as a preview parameter, one preview per style.
 */
package com.m360.android.design.compose

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

internal class StyleProvider : CollectionPreviewParameterProvider<M360ButtonStyle>(M360ButtonStyle.entries)
