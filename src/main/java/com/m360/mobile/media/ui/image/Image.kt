/*
 * Loads MediaContent into ImageViews and Compose painters with Coil's singleton loader, and uses
 * the local file whenever one is set, otherwise the remote URL. For views, the remote URL is first
 * resized to the view, and a bearer header is added when authentication is a token. If that first
 * result came from memory or disk cache, a second request fetches again and writes to both caches.
 * It keeps the current drawable on screen so nothing flashes. The Compose painters add the header
 * but do no resizing or refreshing.
 */
package com.m360.mobile.media.ui.image

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil3.SingletonImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.decode.DataSource
import coil3.network.NetworkHeaders
import coil3.network.httpHeaders
import coil3.request.CachePolicy
import coil3.request.Disposable
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.target
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.ui.Image
import java.io.File

fun ImageView.loadMediaContent(
    mediaContent: MediaContent,
    listener: Image.Listener? = null,
    builder: ImageRequest.Builder.() -> Unit = {}
) {
    // Local content takes priority; the remote path, with its listener, runs only when no local
    // file is present.
    mediaContent.local?.let {
        load(it, builder)
    } ?: run {
        load(mediaContent.remote, listener, builder)
    }
}

/**
 * Local files skip resizing, auth headers and the cache refresh, and the listener is not attached.
 */
private fun ImageView.load(
    local: MediaContent.Local,
    builder: ImageRequest.Builder.() -> Unit = {},
) : Disposable {
    val file = File(local.filePath)
    val loader = SingletonImageLoader.get(context)
    val request = ImageRequest.Builder(context)
        .data(file)
        .target(this)
        .apply(builder)
        .build()
    return loader.enqueue(request)
}

private fun ImageView.load(
    remote: MediaContent.Remote?,
    listener: Image.Listener? = null,
    builder: ImageRequest.Builder.() -> Unit = {}
) {
    // Resizing reads the view's measured size at call time, so calling before layout falls back to
    // screen size.
    val url = remote?.let { MediaUrlResizer.getResizedUrl(remote, this) } ?: ""
    val token = (remote?.authentication as? MediaContent.Remote.Authentication.Token)?.token
    // The header is set before the caller's builder runs, so the caller can still replace it.
    loadAndRefreshIfFromCache(url, listener) {
        if (token != null) {
            val headers = NetworkHeaders.Builder()
                .set("Authorization", "Bearer $token")
                .build()
            httpHeaders(headers)
        }
        builder()
    }
}

/**
 * Runs only after a cached success. The view's current drawable is reused as placeholder, fallback
 * and error image, so a failed refresh leaves the cached image in place.
 */
private fun loadFresh(
    view: ImageView,
    url: String,
    builder: ImageRequest.Builder.() -> Unit = {}
) {
    val loader = SingletonImageLoader.get(view.context)
    val request = ImageRequest.Builder(view.context)
        .data(url)
        .target(view)
        .apply(builder)
        .apply {
            // Use current view content to avoid flashing
            placeholder(view.drawable)
            fallback(view.drawable)
            error(view.drawable)

            // Update memory and disk cache
            memoryCachePolicy(CachePolicy.WRITE_ONLY)
            diskCachePolicy(CachePolicy.WRITE_ONLY)
        }
        .build()
    loader.enqueue(request)
}

fun ImageView.loadAndRefreshIfFromCache(
    imageUrl: String,
    listener: Image.Listener? = null,
    builder: ImageRequest.Builder.() -> Unit = {}
) {
    val loader = SingletonImageLoader.get(context)
    val requestBuilder = ImageRequest.Builder(context)
        .data(imageUrl)
        .target(this)
        .apply(builder)

    // The caller's builder may already have set a listener, so addListener wraps it rather than
    // overwriting it.
    requestBuilder
        .addListener(
            onError = { _, _ ->
                listener?.onError()
            },
            onSuccess = { _, s ->
                // Refresh only after load from cache, not network
                if (s.dataSource == DataSource.NETWORK) return@addListener
                loadFresh(this, imageUrl, builder)
            }
        )

    loader.enqueue(requestBuilder.build())
}

/**
 * Chains new callbacks after any listener already on the builder; the existing one runs first for
 * each event.
 */
private fun ImageRequest.Builder.addListener(
    onStart: (request: ImageRequest) -> Unit = { _ -> },
    onCancel: (request: ImageRequest) -> Unit = { _ -> },
    onError: (request: ImageRequest, result: ErrorResult) -> Unit = { _, _ -> },
    onSuccess: (request: ImageRequest, result: SuccessResult) -> Unit = { _, _ -> }
) {

    // Use current listener if there is one
    val existingListener = build().listener
    listener(
        onStart = {
            existingListener?.onStart(it)
            onStart(it)
        },
        onCancel = {
            existingListener?.onCancel(it)
            onCancel(it)
        },
        onError = { r, e ->
            existingListener?.onError(r, e)
            onError(r, e)
        },
        onSuccess = { r, s ->
            existingListener?.onSuccess(r, s)
            onSuccess(r, s)
        }
    )
}

@Composable
fun rememberMediaContentPainter(
    content: MediaContent?,
    builder: ImageRequest.Builder.() -> Unit = {}
) : AsyncImagePainter {
    // Same local-first choice as loadMediaContent; a null content and a null remote both reach the
    // remote painter.
    return content?.local?.let {
        rememberLocalMediaContentPainter(it, builder)
    } ?: rememberRemoteMediaContentPainter(content?.remote, builder)
}

@Composable
private fun rememberLocalMediaContentPainter(
    local: MediaContent.Local,
    builder: ImageRequest.Builder.() -> Unit
) : AsyncImagePainter {
    val context = LocalContext.current
    val file = File(local.filePath)
    val request = ImageRequest.Builder(context)
        .data(file)
        .apply(builder)
        .build()

    return rememberAsyncImagePainter(request)
}

@Composable
private fun rememberRemoteMediaContentPainter(
    remote: MediaContent.Remote?,
    builder: ImageRequest.Builder.() -> Unit
) : AsyncImagePainter {
    val token = (remote?.authentication as? MediaContent.Remote.Authentication.Token)?.token
    val context = LocalContext.current
    // Uses the raw remote URL without MediaUrlResizer, since no view size exists here.
    val request = ImageRequest.Builder(context)
        .data(remote?.url ?: "")
        .apply {
            if (token != null) {
                val headers = NetworkHeaders.Builder()
                    .set("Authorization", "Bearer $token")
                    .build()
                httpHeaders(headers)
            }
        }
        .apply(builder)
        .build()
    return rememberAsyncImagePainter(request)
}
