/*
 * Supplies the empty-list preview state so the external links screen can be previewed with no
 * links to show.
 */
package com.m360.android.externallink.ui.list

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.externallink.ui.ExternalLinkListUiModel

internal object ExternalLinkListEmptyData : PreviewParams.Data<ExternalLinkListUiModel> {
    @Composable
    override fun value(): ExternalLinkListUiModel = ExternalLinkListUiModel.Empty
}
