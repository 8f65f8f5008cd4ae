/*
 * Bundles the content, loading, empty and error samples, in that order, into one provider so a
 * single preview covers each state.
 */
package com.m360.android.externallink.ui.list

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.externallink.ui.ExternalLinkListUiModel

internal class ExternalLinkListProvider :
    PreviewParams<ExternalLinkListUiModel>(
        ExternalLinkListContentData,
        ExternalLinkListLoadingData,
        ExternalLinkListEmptyData,
        ExternalLinkListErrorData,
    )
