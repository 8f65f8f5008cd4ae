/*
 * Defines the PDF viewer's two sides: a presenter driven by start, refresh, onError and stop, and
 * a view that renders the PdfViewUiModel it is given.
 */
package com.m360.android.navigation.player.ui.element.view.preview.pdf

import com.m360.android.navigation.player.ui.element.view.preview.pdf.model.PdfViewUiModel

interface PdfViewerContract {
	interface Presenter {
		fun start(mediaId: String)
		fun refresh()
		fun onError(throwable: Throwable)
		fun stop()
	}

	interface View {
		fun setUiModel(uiModel: PdfViewUiModel)
	}
}
