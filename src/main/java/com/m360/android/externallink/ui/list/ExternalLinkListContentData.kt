/*
 * Supplies the populated-list preview state by returning the uiModelContent sample whenever
 * Compose previews read value().
 */
package com.m360.android.externallink.ui.list

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.externallink.ui.ExternalLinkListUiModel

internal object ExternalLinkListContentData : PreviewParams.Data<ExternalLinkListUiModel> {
    @Composable
    override fun value(): ExternalLinkListUiModel = uiModelContent
}
