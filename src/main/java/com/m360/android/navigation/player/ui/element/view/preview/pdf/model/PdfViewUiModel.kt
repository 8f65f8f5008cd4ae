/*
 * The PDF viewer's screen states: loading, error, or content holding the path of the file to show.
 */
package com.m360.android.navigation.player.ui.element.view.preview.pdf.model

sealed class PdfViewUiModel {

	object Error : PdfViewUiModel()

	object Loading : PdfViewUiModel()

	data class Content(
			val path: String,
	) : PdfViewUiModel()
}
