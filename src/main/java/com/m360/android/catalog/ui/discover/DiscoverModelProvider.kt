/*
 * Supplies the discover preview with one state per entry: loading, empty, error, offline and
 * content.
 */
package com.m360.android.catalog.ui.discover

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.catalog.ui.model.DiscoverUiModel

class DiscoverModelProvider : PreviewParams<DiscoverUiModel>(
    { loading() },
    { empty() },
    { error() },
    { offline() },
    { default() },
)
