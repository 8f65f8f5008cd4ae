/*
 * Shows a PDF preview for the media id required in its intent: the injected presenter loads it and
 * sends models, and the activity toggles its PDF, loading and error views to match.
 */
package com.m360.android.navigation.player.ui.element.view.preview.pdf.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.github.barteksc.pdfviewer.PDFView
import com.m360.android.R
import com.m360.android.design.list.PlaceholderView
import com.m360.android.navigation.player.ui.element.view.preview.pdf.PdfViewerContract
import com.m360.android.navigation.player.ui.element.view.preview.pdf.model.PdfViewUiModel

import dagger.android.support.DaggerAppCompatActivity

import java.io.File

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

class PdfViewerActivity : DaggerAppCompatActivity(), PdfViewerContract.View {

    companion object Factory {
        private const val MEDIA_ID_ARG = "MEDIA_ID_ARG"

        /**
         * Builds the intent with the media id extra that mediaId reads on first use.
         */
        fun createIntent(context: Context, mediaId: String): Intent =
            Intent(context, PdfViewerActivity::class.java)
                .putExtra(MEDIA_ID_ARG, mediaId)
    }

    private lateinit var pdfView: PDFView
    private lateinit var loadingView: View
    private lateinit var errorView: PlaceholderView
    private lateinit var back: ImageView

    @Inject
    lateinit var presenter: PdfViewerContract.Presenter

    /**
     * Read once, first in onCreate; a missing extra throws there.
     */
    private val mediaId: String by lazy(LazyThreadSafetyMode.NONE) {
        if (!intent.hasExtra(MEDIA_ID_ARG)) {
            throw IllegalStateException("Extra $MEDIA_ID_ARG is required")
        }
        // The cast throws if the extra is null or not a string.
        intent.getStringExtra(MEDIA_ID_ARG) as String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        pdfView = findViewById(R.id.pdfView)
        loadingView = findViewById(R.id.loadingView)
        errorView = findViewById(R.id.errorView)
        back = findViewById(R.id.back)

        // Retry re-runs the load with the same media id, through refresh.
        errorView.setOnActionButtonClickListener {
            presenter.refresh()
        }

        back.setOnClickListener { finish() }

        // Views are bound and listeners are set before start, since the presenter may push a model
        // to setUiModel right away.
        presenter.start(mediaId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks the presenter to cancel the pending load for this media id.
        presenter.stop()
    }

    /**
     * Exactly one of the three views is visible for each model.
     */
    override fun setUiModel(uiModel: PdfViewUiModel) {
        when (uiModel) {
            PdfViewUiModel.Loading -> showLoading()
            PdfViewUiModel.Error -> showError()
            is PdfViewUiModel.Content -> showContent(uiModel)
        }
    }

    private fun showLoading() {
        pdfView.visibility = View.GONE
        errorView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
    }

    private fun showError() {
        pdfView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
    }

    private fun showContent(uiModel: PdfViewUiModel.Content) {
        pdfView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        loadingView.visibility = View.GONE
        // If the library fails to open the file, onError hands the error to the presenter, which
        // deletes the file and switches to Error.
        pdfView
            .fromFile(File(uiModel.path))
            .enableSwipe(true)
            .scrollHandle(null)
            .onError { presenter.onError(it) }
            .load()
    }
}
