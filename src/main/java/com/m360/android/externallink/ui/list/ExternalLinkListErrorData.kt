/*
 * Supplies the error preview state by wrapping the generic ErrorUiModel in
 * ExternalLinkListUiModel.Error, so previews show the failure screen without a failed request.
 */
package com.m360.android.externallink.ui.list

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.externallink.ui.ExternalLinkListUiModel

internal object ExternalLinkListErrorData : PreviewParams.Data<ExternalLinkListUiModel> {
    @Composable
    override fun value(): ExternalLinkListUiModel = ExternalLinkListUiModel.Error(ErrorUiModel.generic)
}
