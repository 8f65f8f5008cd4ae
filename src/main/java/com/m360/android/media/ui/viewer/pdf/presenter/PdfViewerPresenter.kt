/*
 * Loads a PDF by media id on the UI scope and turns the interactor's response into a screen state.
 * State changes reach the view through an observable property; refresh repeats the last load, and
 * onError deletes the shown file.
 */
package com.m360.android.media.ui.viewer.pdf.presenter

import com.m360.android.media.core.interactor.LoadPdfFileInteractor
import com.m360.android.media.ui.viewer.pdf.PdfViewerContract
import com.m360.android.media.ui.viewer.pdf.model.PdfViewUiModel
import com.m360.mobile.util.log.Logger
import java.io.File
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PdfViewerPresenter @Inject constructor(
    private val uiScope: CoroutineScope,
    private val view: PdfViewerContract.View,
    private val loadPdfFileInteractor: LoadPdfFileInteractor
) : PdfViewerContract.Presenter {

    private var mediaId: String? = null
    /**
     * Pushes to the view only when the state differs, so setting the same state again is skipped.
     */
    private var uiModel: PdfViewUiModel by Delegates.observable(initialValue = PdfViewUiModel.Loading) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            view.setUiModel(newValue)
        }
    }

    override fun start(mediaId: String?) {
        // A null id does nothing, and mediaId keeps any earlier value.
        mediaId?.let { loadPdf(mediaId) }
    }

    private fun loadPdf(mediaId: String) {
        this.mediaId = mediaId
        uiScope.launch {
            // Setting Loading first shows loading again when refresh follows Content or Error.
            uiModel = PdfViewUiModel.Loading
            uiModel = loadPdfFileInteractor.load(LoadPdfFileInteractor.Request(mediaId)).let {
                when (it) {
                    is LoadPdfFileInteractor.Response.Success -> PdfViewUiModel.Content(path = it.filePath)
                    else -> PdfViewUiModel.Error
                }
            }
        }
    }

    override fun refresh() {
        mediaId?.let { loadPdf(it) }
    }

    override fun onError(throwable: Throwable) {
        Logger.e(this, throwable)
        // Reads the path before switching to Error, since afterwards the Content state is gone.
        val content = uiModel as? PdfViewUiModel.Content
        content?.path?.let { File(it).delete() }
        uiModel = PdfViewUiModel.Error
    }
}
