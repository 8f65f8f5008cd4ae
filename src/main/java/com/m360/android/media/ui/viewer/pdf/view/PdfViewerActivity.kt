/*
 * Shows a PDF either from a media id, which the injected presenter turns into a local file path,
 * or from a Uri carried directly in the launching intent. The presenter drives the screen through
 * setUiModel, which switches between the PDF, loading and error views and loads the file when it
 * gets Content. Load errors from both paths go back to the presenter. onCreate binds all views
 * before starting the presenter, so any setUiModel call finds them set.
 */
package com.m360.android.media.ui.viewer.pdf.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.github.barteksc.pdfviewer.PDFView
import com.m360.android.design.list.PlaceholderView
import com.m360.android.media.ui.R
import com.m360.android.media.ui.viewer.pdf.PdfViewerContract
import com.m360.android.media.ui.viewer.pdf.model.PdfViewUiModel
import com.m360.android.media.ui.viewer.pdf.model.PdfViewUiModel.Content
import com.m360.android.media.ui.viewer.pdf.model.PdfViewUiModel.Error
import com.m360.android.media.ui.viewer.pdf.model.PdfViewUiModel.Loading
import dagger.android.support.DaggerAppCompatActivity
import java.io.File
import javax.inject.Inject

class PdfViewerActivity : DaggerAppCompatActivity(), PdfViewerContract.View {

    companion object Factory {
        private const val MEDIA_ID_ARG = "MEDIA_ID_ARG"
        private const val PDF_URI_ARG = "PDF_URI_ARG"

        fun createIntent(context: Context, mediaId:String): Intent {
            return Intent(context, PdfViewerActivity::class.java)
                .putExtra(MEDIA_ID_ARG, mediaId)
        }
        /**
         * Uri is Parcelable, so it is stored as a parcelable extra and read back by pdfUri.
         */
        fun createIntent(context: Context, uri: Uri): Intent {
            return Intent(context, PdfViewerActivity::class.java)
                .putExtra(PDF_URI_ARG, uri)
        }
    }

    private lateinit var back: ImageView
    private lateinit var pdfView: PDFView
    private lateinit var loadingView: View
    private lateinit var errorView: PlaceholderView


    @Inject
    lateinit var presenter: PdfViewerContract.Presenter

    /**
     * Null when the intent lacks the extra. Lazy without locking, since only onCreate reads it.
     */
    private val mediaId: String? by lazy(LazyThreadSafetyMode.NONE) {
        if (intent.hasExtra(MEDIA_ID_ARG)) {
            intent.getStringExtra(MEDIA_ID_ARG)
        } else {
            null
        }
    }

    private val pdfUri: Uri? by lazy(LazyThreadSafetyMode.NONE) {
        if (intent.hasExtra(PDF_URI_ARG)) {
            intent.getParcelableExtra<Uri>(PDF_URI_ARG)
        } else {
            null
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        pdfView = findViewById(R.id.pdfView)
        loadingView = findViewById(R.id.loadingView)
        errorView = findViewById(R.id.errorView)
        back = findViewById(R.id.back)

        // Retrying is delegated to the presenter, which answers through setUiModel.
        errorView.setOnActionButtonClickListener {
            presenter.refresh()
        }

        back.setOnClickListener {
            finish()
        }

        // A media id is resolved by the presenter; otherwise the given uri is shown directly
        mediaId?.let {
            presenter.start(it)
        } ?: run {
            // If neither extra was supplied, pdfUri is null and this throws, so callers must use
            // one of the createIntent overloads.
            showContentFromUri(pdfUri!!)
        }
    }

    /**
     * Bypasses the presenter's UI model: the PDF view is shown and loading hidden directly, while
     * the error view keeps its layout state.
     */
    private fun showContentFromUri(pdfUri: Uri) {
        pdfView.visibility = View.VISIBLE
        loadingView.isGone = true

        pdfView.fromUri(pdfUri)
            .enableSwipe(true)
            .scrollHandle(null)
            .onError { e ->
                presenter.onError(e)
            }
            .load()
    }

    override fun setUiModel(uiModel: PdfViewUiModel) {
        // Loading and Error are matched by equality as single values, while Content is matched by
        // type because it carries a path.
        when (uiModel) {
            Loading -> showLoading()
            Error -> showError()
            is Content -> showContent(uiModel)
        }
    }

    private fun showLoading() {
        pdfView.isGone = true
        errorView.isVisible = false
        loadingView.isVisible = true
    }

    private fun showError() {
        pdfView.isGone = true
        errorView.isVisible = true
        loadingView.isVisible = false
    }

    private fun showContent(uiModel: Content) {
        pdfView.isVisible = true
        errorView.isVisible = false
        loadingView.isVisible = false

        // The path is read as a file on local storage.
        pdfView.fromFile(File(uiModel.path))
            .enableSwipe(true)
            .scrollHandle(null)
            .onError { e ->
                presenter.onError(e)
            }
            .load()
    }
}
