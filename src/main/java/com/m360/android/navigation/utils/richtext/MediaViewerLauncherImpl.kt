/*
 * Opens media previews either by looking up a media id or by handing a URL to
 * FullScreenImageViewerActivity. The id path runs on the injected coroutine scope: the repository
 * lookup moves to the IO dispatcher, and then the MediaHandler built for the media's type starts
 * the preview back on the scope's context. The URL path starts the activity at once, on the
 * calling thread.
 */
package com.m360.android.navigation.utils.richtext

import android.content.Context
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.navigation.player.ui.element.view.preview.FullScreenImageViewerActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaViewerLauncherImpl @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val mediaRepository: CourseElementRepository,
    private val mediaHandlerFactory: MediaHandler.Factory,
) : MediaViewerLauncher {

    override fun launchMediaViewerById(context: Context, id: String) {
        coroutineScope.launch {
            val mediaResult = withContext(Dispatchers.IO) {
                mediaRepository.getMedia(id, Freshness.NOW)
            }
            // A failed lookup or a null media opens nothing.
            mediaResult.onSuccess { media ->
                media?.let { showMedia(context, it) }
            }
        }
    }

    override fun launchMediaViewerByUrl(context: Context, url: String) {
        context.startActivity(FullScreenImageViewerActivity.newUrlIntent(context, url))
    }

    private fun showMedia(context: Context, media: Media) {
        mediaHandlerFactory.create(media.mediaType)
            .startPreview(context, media)
    }
}
