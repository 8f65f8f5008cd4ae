/*
 * Loads MediaContent images through Coil, either into an ImageView or as a Compose
 * AsyncImagePainter, and prefers the local file over the remote source. For views, remote content
 * gets a URL sized by MediaUrlResizer and a Bearer header when it carries a token, and is then
 * loaded by loadAndRefreshIfFromCache. That function forwards to any listener the caller's builder
 * set. When a load succeeds but was not served from the network, it starts loadFresh, which
 * fetches the image again while keeping the shown drawable. Compose painters make the same
 * local-first choice and add the same token header, but they use the URL without resizing.
 */
package com.m360.android.media.ui.image

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.DataSource
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.ui.Image
import java.io.File

/**
 * Image.Listener is passed only to the remote path, so it never hears about errors from a local
 * file load.
 */
fun ImageView.loadMediaContent(
    mediaContent: MediaContent,
    listener: Image.Listener? = null,
    builder: (ImageRequest.Builder) -> Unit = {}
) {
    mediaContent.local
        ?.let { local ->
            load(local, builder)
        }
        ?: load(
            mediaContent.remote,
            listener,
            builder
        )
}

/**
 * Loads the file at filePath straight into the view, with no cache refresh and no error listener.
 * The caller's builder is applied last, so it can override the data or the target.
 */
private fun ImageView.load(
    local: MediaContent.Local,
    builder: (ImageRequest.Builder) -> Unit = {}
) = Coil.imageLoader(context)
    .enqueue(
        coil.request.ImageRequest.Builder(context)
            .data(File(local.filePath))
            .target(this)
            .apply(builder)
            .build()
    )

private fun ImageView.load(
    remote: MediaContent.Remote?,
    listener: Image.Listener? = null,
    builder: (ImageRequest.Builder) -> Unit = {}
) {

    // When resizing is set, width and, for Size, height parameters come from the view's measured
    // size or from the screen size.
    val imageUrl = remote?.let { MediaUrlResizer.getResizedUrl(it, this) } ?: ""
    // Only a Token authentication yields a header. Any other kind, or a null remote, leaves the
    // request without Authorization.
    val authorization = remote?.authentication
        ?.takeIf { it is MediaContent.Remote.Authentication.Token }
        ?.let { (it as MediaContent.Remote.Authentication.Token).token }

    // The header is set before the caller's builder runs, so a builder that sets Authorization
    // itself replaces it.
    loadAndRefreshIfFromCache(imageUrl, listener) { request ->
        authorization?.let { request.setHeader("Authorization", "Bearer $it") }
        builder.invoke(request)
    }
}

// When the image was served from a cache, it is loaded again from the network afterwards.
fun ImageView.loadAndRefreshIfFromCache(
    imageUrl: String,
    listener: Image.Listener? = null,
    builder: (ImageRequest.Builder) -> Unit = {}
) {
    val loader = Coil.imageLoader(context)
    val request = coil.request.ImageRequest.Builder(context)
        .data(imageUrl)
        .target(this)
        .apply(builder)
    // Building once reads the listener that the caller's builder may have installed. listener()
    // replaces rather than adds, so that listener is kept here and called from each callback
    // below.
    val definedListener = request.build().listener
    request
        .listener(
            object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                    definedListener?.onStart(request)
                }

                override fun onCancel(request: ImageRequest) {
                    definedListener?.onCancel(request)
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    definedListener?.onError(request, result)
                    // The Image.Listener hears only about errors, and after the Coil listener.
                    listener?.onError()
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    definedListener?.onSuccess(request, result)
                    // MEMORY_CACHE, MEMORY and DISK results each trigger one refetch. The refetch
                    // has no such listener, so it cannot loop.
                    if (result.dataSource != DataSource.NETWORK) {
                        // The same builder is applied again, so its headers and any listener it
                        // set are also used for the fresh request.
                        loadFresh(this@loadAndRefreshIfFromCache, imageUrl, builder)
                    }
                }
            }
        )
        .let { loader.enqueue(it.build()) }
}


// Keeps the current drawable while loading and only writes the result to the caches.
private fun loadFresh(
    view: ImageView,
    imageUrl: String,
    builder: (ImageRequest.Builder) -> Unit
) {
    val loader = Coil.imageLoader(view.context)
    loader.enqueue(
        coil.request.ImageRequest.Builder(view.context)
            .data(imageUrl)
            .target(view)
            .apply(builder)
            .placeholder(view.drawable)
            .fallback(view.drawable)
            .error(view.drawable)
            .memoryCachePolicy(CachePolicy.WRITE_ONLY)
            .diskCachePolicy(CachePolicy.WRITE_ONLY)
            .build()
    )
}

private inline fun ImageRequest.Builder.addListener(
    crossinline onStart: (request: ImageRequest) -> Unit = {},
    crossinline onCancel: (request: ImageRequest) -> Unit = {},
    crossinline onError: (request: ImageRequest, result: ErrorResult) -> Unit = { _, _ -> },
    crossinline onSuccess: (request: ImageRequest, result: SuccessResult) -> Unit = { _, _ -> }
) {
    val definedListener = build().listener
    listener(object : ImageRequest.Listener {
        override fun onStart(request: ImageRequest) {
            definedListener?.onStart(request)
            onStart(request)
        }

        override fun onCancel(request: ImageRequest) {
            definedListener?.onCancel(request)
            onCancel(request)
        }

        override fun onError(request: ImageRequest, result: ErrorResult) {
            definedListener?.onError(request, result)
            onError(request, result)
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            definedListener?.onSuccess(request, result)
            onSuccess(request, result)
        }
    })
}

/**
 * Local content wins. With null content or no local file, the remote painter is used, even when
 * remote is null.
 */
@Composable
fun rememberMediaContentPainter(
    content: MediaContent?,
    builder: (ImageRequest.Builder) -> Unit = {}
): AsyncImagePainter = content
    ?.local
    ?.let { local ->
        rememberLocalMediaContentPainter(local, builder)
    }
    ?: rememberRemoteMediaContentPainter(content?.remote, builder)

@Composable
private fun rememberLocalMediaContentPainter(local: MediaContent.Local, builder: (ImageRequest.Builder) -> Unit): AsyncImagePainter =
    rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(File(local.filePath))
            .apply(builder)
            .build()
    )

@Composable
private fun rememberRemoteMediaContentPainter(
    remote: MediaContent.Remote?,
    builder: (ImageRequest.Builder) -> Unit
): AsyncImagePainter {

    val authorization = remote?.authentication
        ?.takeIf { it is MediaContent.Remote.Authentication.Token }
        ?.let { (it as MediaContent.Remote.Authentication.Token).token }

    // The URL is used as given, without MediaUrlResizer. The token header is set before builder
    // runs, so builder can replace it.
    return rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(remote?.url ?: "")
            .also { builder ->
                authorization?.let { builder.setHeader("Authorization", "Bearer $it") }
            }
            .apply(builder)
            .build()
    )
}
