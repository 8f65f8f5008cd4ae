/*
 * Loads a PDF for a media id in the UI scope and turns the interactor's result into Loading,
 * Content or Error models that are pushed to the view. The view reports rendering failures back,
 * and stop cancels the load for the stored id.
 */
package com.m360.android.navigation.player.ui.element.view.preview.pdf.presenter

import com.m360.android.navigation.player.ui.element.view.preview.pdf.PdfViewerContract
import com.m360.android.navigation.player.ui.element.view.preview.pdf.model.PdfViewUiModel
import com.m360.android.offline.download.core.LoadPdfFileInteractor
import com.m360.android.util.logger.Logger

import java.io.File

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PdfViewerPresenter @Inject constructor(
    private val uiScope: CoroutineScope,
    internal val view: PdfViewerContract.View,
    private val loadPdfFileInteractor: LoadPdfFileInteractor
) : PdfViewerContract.Presenter {

    /**
     * Set by start; calling refresh or stop before it throws.
     */
    private lateinit var mediaId: String
    /**
     * Starts as Loading, so the first Loading set in loadPdf is not sent; the view gets a model
     * only when it differs from the last one.
     */
    private var uiModel: PdfViewUiModel by Delegates.observable<PdfViewUiModel>(PdfViewUiModel.Loading) { _, old, new ->
        if (old != new) {
            view.setUiModel(new)
        }
    }

    override fun start(mediaId: String) {
        loadPdf(mediaId)
    }

    private fun loadPdf(mediaId: String) {
        this.mediaId = mediaId
        uiScope.launch {
            uiModel = PdfViewUiModel.Loading
            when (val res = loadPdfFileInteractor.load(LoadPdfFileInteractor.Request(mediaId))) {
                is LoadPdfFileInteractor.Response.Success -> {
                    uiModel = PdfViewUiModel.Content(res.filePath)
                }
                else -> {
                    // Any non-Success response becomes Error, whose retry button leads back to
                    // refresh.
                    uiModel = PdfViewUiModel.Error
                }
            }
        }
    }

    override fun refresh() {
        loadPdf(mediaId)
    }

    override fun stop() {
        uiScope.launch {
            loadPdfFileInteractor.cancel(LoadPdfFileInteractor.Request(mediaId))
        }
    }

    override fun onError(throwable: Throwable) {
        // Deletes the file only while Content is shown, then switches to Error.
        Logger.e(this, throwable)
        (uiModel as? PdfViewUiModel.Content)?.path?.let { File(it).delete() }
        uiModel = PdfViewUiModel.Error
    }
}
