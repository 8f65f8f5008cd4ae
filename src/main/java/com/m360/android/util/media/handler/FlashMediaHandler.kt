/*
 * Handles Flash media. It reuses BaseMediaHandler's behavior but never produces a view intent, and
 * it supplies the SWF background color and flash icon used when thumbnails are drawn.
 */
package com.m360.android.util.media.handler

import android.content.Context
import android.content.Intent

import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.offline.download.FileManager
import com.m360.android.util.media.handler.base.BaseMediaHandler

class FlashMediaHandler(fileManager: FileManager, api: Api) : BaseMediaHandler(fileManager, api) {
    override fun createViewIntent(
        context: Context,
        media: Media,
        intentCreated: (Intent?) -> Unit
    ) {
        // Passing null tells the caller that no viewer intent exists for this type. The callback
        // is still invoked right away.
        intentCreated(null)
    }

    override fun getBackgroundColor(): Int {
        return R.color.doc_background_swf
    }

    override fun getSymbol(media: SimpleMedia): Int {
        return R.drawable.ic_flash
    }
}
