/*
 * Opens full-screen media viewers from either a media id or a URL. By id, it fetches the media
 * from the repository on the IO dispatcher in the injected scope, then previews it with a handler
 * chosen by media type. By URL, it starts the full-screen image activity directly.
 */
package com.m360.android.richtext

import android.content.Context
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity
import com.m360.android.navigation.utils.richtext.MediaViewerLauncher
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaViewerLauncherImpl @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val mediaRepository: CourseElementRepository,
    private val mediaHandlerFactory: MediaHandler.Factory
) : MediaViewerLauncher {

    override fun launchMediaViewerById(context: Context, id: String) {
        coroutineScope.launch {
            // The repository call runs on the IO dispatcher, and the preview then starts back in
            // the scope's own context.
            val result = withContext(Dispatchers.IO) {
                mediaRepository.getMedia(id, Freshness.NOW)
            }
            // A failed fetch or a null media ends silently, with no viewer shown.
            result.onSuccess { media ->
                media?.let { showMedia(context, it) }
            }
        }
    }

    override fun launchMediaViewerByUrl(context: Context, url: String) {
        context.startActivity(FullScreenImageViewerActivity.newUrlIntent(context, url))
    }

    private fun showMedia(context: Context, media: Media) {
        // The handler is chosen only from the media type.
        val handler = mediaHandlerFactory.create(media.mediaType)
        handler.startPreview(context, media)
    }
}
