/*
 * Shows a PDF full screen in a Compose activity, from either a URI passed in the intent or a media
 * id that a presenter resolves. When a URI is given it is rendered at once. When only a media id
 * is given, the presenter is started and the viewer renders each UI model it emits; share and
 * retry go back to the presenter, and its navigation events go to the sharing navigator. The outer
 * viewer switches between loading, content and error, and overlays back and share buttons. Content
 * opens a renderer that is remembered per URI and closed when it leaves composition, and its pages
 * are laid out in a lazy column with pinch zoom and horizontal pan.
 */
package com.m360.android.media.ui.viewer.pdf

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.util.extra
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.MediaViewerLifecycleListener
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.navigation.MediaSharingNavigator
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.log.log
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Needs one of two extras, a PDF URI or a media id; the URI is checked first when both are
 * present, and each form has its own createIntent.
 */
internal class PdfViewerActivity : FragmentActivity() {

    private val mediaId by extra<String>(MEDIA_ID_ARG)
    private val pdfUri by extra<Uri>(PDF_URI_ARG)
    private val isShareable by extra<Boolean>(IS_SHAREABLE_ARG)
    /**
     * The navigator is resolved from Koin with this activity as its parameter.
     */
    private val mediaSharingNavigator: MediaSharingNavigator by inject { parametersOf(this) }

    /**
     * The presenter is started only when a media id extra is present, so a viewer launched with a
     * URI never calls start.
     */
    private val presenter by presenterInViewModel(
        createPresenter = {
            get<PdfViewerPresenter> { parametersOf(it) }
        },
        startPresenter = {
            mediaId?.let { start(it.toId()) }
        },
        bindNavigation = {
            navigation.collect { navEvent ->
                mediaSharingNavigator.navigate(navEvent)
            }
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The viewer lifecycle listener is attached only when a shared instance exists; otherwise
        // no observer is added.
        MediaViewerLifecycleListener.instance?.let { lifecycle.addObserver(it) }
        setContent {
            if (pdfUri != null) {
                // A missing shareable flag counts as false, and share and retry are no-ops in this
                // mode because there is no presenter behind them.
                val model = PdfViewerUiModel.Content(pdfUri!!, isShareable ?: false)
                PdfViewer(model, this, ::finish, {}, {})
            } else if (mediaId != null) {
                PdfViewer(
                    uiModel = presenter.uiModel.collectAsState().value,
                    context = this,
                    onBack = ::finish,
                    onShare = presenter::onShareMedia,
                    onRetry = presenter::onRetry,
                )
            } else {
                // With neither extra set, the exception is thrown during composition of the
                // content.
                throw IllegalArgumentException("pdfUrl and mediaId are null")
            }
        }
    }

    companion object Factory {
        private const val MEDIA_ID_ARG = "MEDIA_ID_ARG"
        private const val PDF_URI_ARG = "PDF_URI_ARG"
        private const val IS_SHAREABLE_ARG = "IS_SHAREABLE"

        /**
         * Only the raw id string is stored, and the presenter start path converts it back with
         * toId.
         */
        fun createIntent(context: Context, mediaId: Id<IMedia>) =
            Intent(context, PdfViewerActivity::class.java).putExtra(MEDIA_ID_ARG, mediaId.raw)

        fun createIntent(context: Context, uri: Uri, isShareable: Boolean) =
            Intent(context, PdfViewerActivity::class.java)
                .putExtra(PDF_URI_ARG, uri)
                .putExtra(IS_SHAREABLE_ARG, isShareable)
    }
}

@Composable
private fun PdfViewer(
    uiModel: PdfViewerUiModel,
    context: Context,
    onBack: () -> Unit,
    onShare: () -> Unit,
    onRetry: () -> Unit
) {
    M360Theme {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            when (uiModel) {
                PdfViewerUiModel.Loading -> LoadingView(modifier = Modifier.align(Alignment.Center))
                is PdfViewerUiModel.Content -> {
                    // The result is remembered per URI and context, so recomposition reuses the
                    // same renderer, or the same failure, instead of reopening the file.
                    val pdfRenderResult = openPdfRenderer(uri = uiModel.uri, context = context)
                    if (pdfRenderResult is Either.First) PdfViewer(pdfRenderResult.value)
                    // Second holds whatever the renderer constructor threw; its message replaces
                    // the description of the generic error model.
                    if (pdfRenderResult is Either.Second) {
                        val error = pdfRenderResult.value
                        ErrorPlaceholderView(uiModel = ErrorUiModel.generic.copy(errorDescription = error.message ?: ""), onRetry = onRetry)
                    }
                }
                is PdfViewerUiModel.Error -> ErrorPlaceholderView(uiModel = uiModel.error, onRetry = onRetry)
            }
            // Declared after the content, so the button row is drawn on top of the pages, the
            // loader or the error view inside the Box.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                BackButton(onBack)
                // Only a Content model can show share, so loading and error states show just the
                // back button.
                val hasShareButton = (uiModel as? PdfViewerUiModel.Content)?.isShareable ?: false
                if (hasShareButton) ShareButton(onShare)
            }
        }
    }
}

@Composable
private fun openPdfRenderer(uri: Uri, context: Context): Either<PdfRender, Throwable> {
    // Any Throwable from opening the document, not just I/O errors, is turned into a Failure, so
    // the caller shows an error view instead of crashing.
    val pdfRenderResult: Either<PdfRender, Throwable> = remember<Either<PdfRender, Throwable>>(uri, context) {
        try {
            Success(PdfRender(uri, context))
        } catch (e: Throwable) {
            Failure(e)
        }
    }
    if (pdfRenderResult is Either.First) {
        val pdfRender = pdfRenderResult.value
        // Keyed on the renderer, so it is closed once when replaced or when this call leaves
        // composition, not on every recomposition.
        DisposableEffect(pdfRender) {
            // Only IllegalStateException from close is caught and logged; any other exception
            // still propagates.
            onDispose {
                try {
                    pdfRender.close()
                } catch (e: IllegalStateException) {
                    // This closer simply ensure the pdfRender is closed. If we reach here and it's not
                    // closed, nothing we can do apart logging an unexpected exception.
                    log(e)
                }
            }
        }
    }
    return pdfRenderResult
}

@Composable
private fun BackButton(onBack: () -> Unit, modifier: Modifier = Modifier) {
    // The status bar padding keeps the button below the status bar, and the size gives a 48dp
    // touch target.
    IconButton(
        onClick = onBack,
        modifier = modifier
            .accessibilityId("back")
            .statusBarsPadding()
            .size(48.dp)
    ) {
        Image(
            painter = painterResource(id = com.m360.android.R.drawable.ic_back),
            contentDescription = null
        )
    }
}

@Composable
private fun ShareButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Same layout as the back button so the two line up at both ends of the top row.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .accessibilityId("share")
            .statusBarsPadding()
            .size(48.dp)
    ) {
        Image(
            painter = painterResource(id = com.m360.android.R.drawable.ic_broadcast),
            contentDescription = null
        )
    }
}

@Composable
private fun PdfViewer(render: PdfRender) {
    // Scale and offset are shared by every page, so one gesture zooms and pans the whole document
    // together.
    var scale by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }

    LazyColumn(
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .accessibilityId("pdfView")
            .fillMaxSize()
            .background(color = M360Theme.colors.backgroundAlabaster) // Set the background color of the gutter
            .pointerInput(Unit) {
                // Only pan and zoom are used; the centroid and rotation values are ignored.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale *= zoom
                    // For example, at scale 2.5 a pinch with zoom 1.5 gives 3.75, which is clamped
                    // to 3; zooming out stops at 0.5.
                    scale = scale.coerceIn(0.5f, 3f)
                    // Pan builds up only while zoomed in. Once the scale drops to 1 or below, the
                    // offset snaps back to zero and the pages are centred again.
                    offset = if (scale <= 1f) Offset.Zero else offset + pan
                }
            }
    ) {
        // Page indexes run from 0 to pageCount minus 1, and the same index is used to read
        // pageLists.
        items(render.pageCount) { index ->
            // Centers the page horizontally, shifted by the current pan offset
            val alignment = remember {
                object : Alignment {
                    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
                        // Offset is read when layout runs, so the remembered object still follows
                        // panning. With 1000px of space and a 2000px page at scale 2, x is -500
                        // plus the pan.
                        return IntOffset((space.width - size.width) / 2 + offset.x.toInt(), 0)
                    }
                }
            }

            BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), contentAlignment = alignment) {
                val page = render.pageLists[index]
                val density = LocalDensity.current
                // Width comes from the available width times the zoom, and height keeps the page
                // ratio. For example, 1000px at scale 1.5 gives 1500px, and a ratio of 0.75 makes
                // the page 2000px tall.
                val scaledWidth = constraints.maxWidth * scale
                val scaledHeight = scaledWidth / page.dimension.ratio

                // Keyed on Unit, so a page loads once when its item enters composition and is
                // recycled when the lazy column disposes it after it scrolls away.
                DisposableEffect(Unit) {
                    page.load()
                    onDispose {
                        page.recycle()
                    }
                }

                // requiredSize ignores the incoming constraints, so a zoomed page can be wider
                // than the padded row and is then positioned by the custom alignment.
                Card(modifier = Modifier.requiredSize(with(density) { DpSize(scaledWidth.toDp(), scaledHeight.toDp()) }) ) {
                    // The flow holds null until the page bitmap is loaded, so the card stays empty
                    // until then.
                    page.pageContent.collectAsState().value?.asImageBitmap()?.let { bitmap ->
                        Image(
                            bitmap = bitmap,
                            contentDescription = "Pdf page number: $index",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
            }
        }
    }
}
