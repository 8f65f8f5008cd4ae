/*
 * Feeds each entry of models to Compose previews as a PreviewModel parameter.
 */
package com.m360.android.design.compose

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

internal class LoginProvider : CollectionPreviewParameterProvider<PreviewModel>(
    collection = models,
)
