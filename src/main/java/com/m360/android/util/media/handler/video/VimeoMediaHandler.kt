/*
 * Handles Vimeo videos by taking previews from the media API and playing them in the web viewer
 * through Vimeo's embedded player, with the shared video colour and play icon.
 */
package com.m360.android.util.media.handler.video

import android.content.Context
import android.content.Intent
import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.media.ui.viewer.WebViewerActivity
import com.m360.android.offline.download.FileManager
import com.m360.android.util.media.handler.base.BaseMediaHandler

class VimeoMediaHandler(fileManager: FileManager, api: Api) : BaseMediaHandler(fileManager, api) {

    /**
     * This is the same media API endpoint the uploaded-video handler uses, keyed by id and
     * companyId, with thumbnail passed through as a query flag.
     */
    override fun getMediaPreviewUrl(media: SimpleMedia, thumbnail: Boolean) =
        "${mediaApiUrl}/medias/get/videos/${media.id}?company=${media.companyId}&thumbnail=$thumbnail"

    override fun createViewIntent(context: Context, media: Media, intentCreated: (Intent?) -> Unit) {
        // The player URL is keyed by self, not by id.
        val url = "https://player.vimeo.com/video/${media.self}?api=1&wmode=opaque"
        intentCreated(WebViewerActivity.newIntent(context, url))
    }

    override fun getBackgroundColor() = R.color.doc_background_vid
    override fun getSymbol(media: SimpleMedia) = R.drawable.ic_play
}
