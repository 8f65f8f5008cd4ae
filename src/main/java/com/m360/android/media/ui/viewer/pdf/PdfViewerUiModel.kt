/*
 * Models the PDF viewer screen state: loading, an error to display, or content with a document URI
 * and share flag.
 */
package com.m360.android.media.ui.viewer.pdf

import android.net.Uri
import com.m360.mobile.design.ErrorUiModel

internal sealed class PdfViewerUiModel {
    data object Loading : PdfViewerUiModel()

    data class Error(val error: ErrorUiModel) : PdfViewerUiModel()

    data class Content(
        val uri: Uri,
        val isShareable: Boolean
    ) : PdfViewerUiModel()
}
