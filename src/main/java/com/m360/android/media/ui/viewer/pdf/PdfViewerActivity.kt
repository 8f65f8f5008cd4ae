package com.m360.android.media.ui.viewer.pdf

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.FragmentActivity
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.MediaViewerLifecycleListener
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.navigation.MediaSharingNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class PdfViewerActivity : FragmentActivity() {

    private val mediaId by extra<String>(MEDIA_ID_ARG)
    private val pdfUri by extra<Uri>(PDF_URI_ARG)
    private val isShareable by extra<Boolean>(IS_SHAREABLE_ARG)
    private val mediaSharingNavigator: MediaSharingNavigator by inject { parametersOf(this) }

    private val presenter by presenterInViewModel(
        createPresenter = {
            getKoinScope().get<PdfViewerPresenter> { parametersOf(it) }
        },
        startPresenter = { presenter, _ ->
            mediaId?.let { presenter.start(it.toId()) }
        },
        bindPresenter = { presenter ->
            presenter.navigation.collect { navEvent ->
                mediaSharingNavigator.navigate(navEvent)
            }
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is attached only if a shared listener instance exists; otherwise lifecycle
        // events go unreported.
        MediaViewerLifecycleListener.instance?.let { lifecycle.addObserver(it) }
        setContent {
            // A direct URI takes priority: if both extras were present, the presenter would never
            // be started or shown.
            if (pdfUri != null) {
                // A missing shareable flag defaults to false, so sharing stays off unless the URI
                // factory enabled it.
                val model = PdfViewerUiModel.Content(pdfUri!!, isShareable ?: false)
                // Share and retry are no-ops here because there is no presenter-backed media to
                // share or reload.
                PdfViewer(model, this, ::finish, {}, {})
            } else if (mediaId != null) {
                PdfViewer(
                    model = presenter.uiModel.collectAsState().value,
                    context = this,
                    onBackPressed = ::finish,
                    onShareMedia = presenter::onShareMedia,
                    onRetry = presenter::onRetry,
                )
            } else {
                // Reached only when neither factory was used; both createIntent overloads always
                // set one of the two extras, so a null pair means the launching intent came from
                // elsewhere.
                throw IllegalArgumentException("pdfUrl and mediaId are null")
            }
        }
    }

    companion object Factory {
        private const val MEDIA_ID_ARG = "MEDIA_ID_ARG"
        private const val PDF_URI_ARG = "PDF_URI_ARG"
        /**
         * Key value differs from its constant name; keep both in sync with any caller reading the
         * extra directly.
         */
        private const val IS_SHAREABLE_ARG = "IS_SHAREABLE"

        fun createIntent(context: Context, mediaId: Id<IMedia>) =
            Intent(context, PdfViewerActivity::class.java).putExtra(MEDIA_ID_ARG, mediaId.raw)

        fun createIntent(context: Context, uri: Uri, isShareable: Boolean) =
            Intent(context, PdfViewerActivity::class.java)
                .putExtra(PDF_URI_ARG, uri)
                .putExtra(IS_SHAREABLE_ARG, isShareable)
    }
}
