/*
 * The presenter is driven through start, refresh and onError, and every result reaches the view
 * only through setUiModel; start accepts a null media id.
 */
package com.m360.android.media.ui.viewer.pdf

import com.m360.android.media.ui.viewer.pdf.model.PdfViewUiModel

/**
 * The older PDF screen (view/PdfViewerActivity) and its presenter: the presenter loads the media's
 * file and pushes Loading, Error or Content to the view.
 */
interface PdfViewerContract {
    interface Presenter {
        fun start(mediaId: String?)
        fun refresh()
        fun onError(throwable: Throwable)
    }

    interface View {
        fun setUiModel(uiModel: PdfViewUiModel)
    }
}
