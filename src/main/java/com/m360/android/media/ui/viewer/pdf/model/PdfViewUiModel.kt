/*
 * PDF viewer screen states: loading, error, or content holding a file path.
 */
package com.m360.android.media.ui.viewer.pdf.model

sealed class PdfViewUiModel {
    object Loading : PdfViewUiModel()
    object Error : PdfViewUiModel()
    data class Content(val path: String) : PdfViewUiModel()
}
