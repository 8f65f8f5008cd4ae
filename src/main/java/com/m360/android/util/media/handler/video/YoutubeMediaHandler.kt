/*
 * Handles YouTube videos, taking the thumbnail from YouTube's image host and opening a player
 * limited by the media's start and end times, both keyed by the media's self value.
 */
package com.m360.android.util.media.handler.video

import android.content.Context
import android.content.Intent
import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.media.ui.viewer.TimedYouTubePlayerActivity
import com.m360.android.offline.download.FileManager
import com.m360.android.util.media.handler.base.BaseMediaHandler

class YoutubeMediaHandler(fileManager: FileManager, api: Api) : BaseMediaHandler(fileManager, api) {

    override fun getThumbUrlString(media: SimpleMedia) = "https://img.youtube.com/vi/${media.self}/0.jpg"

    override fun createViewIntent(context: Context, media: Media, intentCreated: (Intent?) -> Unit) {
        intentCreated(
            TimedYouTubePlayerActivity.createIntent(
                context,
                media.self!!,
                media.videoStartTime,
                media.videoEndTime,
            ),
        )
    }

    override fun getBackgroundColor() = R.color.doc_background_vid
    override fun getSymbol(media: SimpleMedia) = R.drawable.ic_play
}
