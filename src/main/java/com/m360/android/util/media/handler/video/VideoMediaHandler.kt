/*
 * Handles uploaded videos by building CDN or media API URLs from the media's id, company and
 * available formats, and by opening them in the in-app video player by id.
 */
package com.m360.android.util.media.handler.video

import android.content.Context
import android.content.Intent
import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.media.ui.viewer.VideoPlayerActivity
import com.m360.mobile.util.toId
import com.m360.android.offline.download.FileManager
import com.m360.android.util.media.handler.base.BaseMediaHandler

class VideoMediaHandler(fileManager: FileManager, api: Api) : BaseMediaHandler(fileManager, api) {

    override fun getFullMediaUrl(media: Media): String {
        // The elvis binds inside the else branch: formats ["720p", "480p"] give 480p, ["720p"]
        // gives 720p, and an empty list gives null.
        val format = if (media.formats.contains("480p")) "480p" else null ?: media.formats.firstOrNull()
        return if (format == null) "${mediaApiUrl}/medias/get/videos/${media.id}?company=${media.company}"
        else "https://cdn.${apiDomain}/${media.company}/${media.id}@$format.${media.extension}"
    }

    override fun getMediaPreviewUrl(media: SimpleMedia, thumbnail: Boolean) =
        "${mediaApiUrl}/medias/get/videos/${media.id}?company=${media.companyId}&thumbnail=$thumbnail"

    override fun createViewIntent(context: Context, media: Media, intentCreated: (Intent?) -> Unit) {
        // The player receives the media id, not a URL.
        intentCreated(VideoPlayerActivity.createIntent(context, media.id.toId()))
    }

    override fun getBackgroundColor() = R.color.doc_background_vid
    override fun getSymbol(media: SimpleMedia) = R.drawable.ic_play
}
