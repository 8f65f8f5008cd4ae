/*
 * Supplies the loading preview state so previews can show the external links screen while it waits
 * for data.
 */
package com.m360.android.externallink.ui.list

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.externallink.ui.ExternalLinkListUiModel

internal object ExternalLinkListLoadingData : PreviewParams.Data<ExternalLinkListUiModel> {
    @Composable
    override fun value(): ExternalLinkListUiModel = ExternalLinkListUiModel.Loading
}
