/*
 * Adapts the base media handler to Dailymotion videos, deriving both the thumbnail URL and the
 * viewer from the media's self value and reusing the video background colour and play symbol.
 */
package com.m360.android.util.media.handler.video

import android.content.Context
import android.content.Intent
import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.media.ui.viewer.dailymotion.DailymotionActivity
import com.m360.android.offline.download.FileManager
import com.m360.android.util.media.handler.base.BaseMediaHandler

class DailymotionMediaHandler(fileManager: FileManager, api: Api) : BaseMediaHandler(fileManager, api) {

    override fun getThumbUrlString(media: SimpleMedia) = "http://www.dailymotion.com/thumbnail/video/${media.self}"

    override fun createViewIntent(context: Context, media: Media, intentCreated: (Intent?) -> Unit) {
        // The intent is handed back synchronously through the callback, and media.self must be
        // non-null here, otherwise the !! throws NullPointerException before the callback ever
        // runs.
        intentCreated(DailymotionActivity.newIntent(context, media.self!!))
    }

    override fun getBackgroundColor() = R.color.doc_background_vid
    override fun getSymbol(media: SimpleMedia) = R.drawable.ic_play
}
