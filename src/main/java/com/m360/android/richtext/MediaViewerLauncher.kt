/*
 * Opens rich-text media in a viewer. Media referenced by id is fetched from the repository and
 * passed to the preview starter, while a plain URL goes straight to the full-screen image viewer
 * activity. It implements the navigation module's launcher interface, so code that only knows that
 * interface can use it.
 */
package com.m360.android.richtext

import android.content.Context
import com.m360.android.media.ui.navigator.MediaPreviewStarter
import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.util.Either
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.toId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration

class MediaViewerLauncher(
    private val mediaRepository: MediaRepository,
    private val mediaPreviewStarter: MediaPreviewStarter
) : com.m360.android.navigation.utils.richtext.MediaViewerLauncher {

    override fun launchMediaViewerById(context: Context, id: String) {
        // A new main-dispatcher scope is created on every call and is not tied to any lifecycle,
        // so the lookup runs on even after the calling screen is gone.
        CoroutineScope(Dispatchers.Main).launch {
            val mediaId = id.toId<IMedia>()
            val eitherMedia = mediaRepository.getMedia(mediaId, Duration.ZERO)
            // When the lookup fails (Second), nothing is shown and no error is reported.
            when (eitherMedia) {
                is Either.First -> showMedia(context, media = eitherMedia.value)
                is Either.Second -> Unit
            }
        }
    }

    override fun launchMediaViewerByUrl(context: Context, url: String) {
        val intent =
            FullScreenImageViewerActivity.newUrlIntent(context, url)
        context.startActivity(intent)
    }

    private fun showMedia(context: Context, media: Media) {
        mediaPreviewStarter.startPreview(context, media)
    }
}
