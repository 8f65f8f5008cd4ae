/*
 * Opens media in the in-app web viewer under a fixed slideshare base URL. It overrides neither the
 * full nor the preview URL, so those come from BaseMediaHandler.
 */
package com.m360.android.util.media.handler.document

import android.content.Context
import android.content.Intent

import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.media.ui.viewer.WebViewerActivity
import com.m360.android.offline.download.FileManager
import com.m360.android.util.media.handler.base.BaseMediaHandler

class SlideShareMediaHandler(fileManager: FileManager, api: Api) : BaseMediaHandler(fileManager, api) {

    override fun getSymbol(media: SimpleMedia): Int = R.drawable.ic_dots

    override fun getBackgroundColor(): Int = R.color.doc_background_doc

    override fun createViewIntent(context: Context, media: Media, intentCreated: (Intent?) -> Unit) {
        // Unlike the embed handler, self is appended as the path with no parsing.
        intentCreated(WebViewerActivity.newIntent(context, "http://fr.slideshare.net/${media.self}"))
    }

}
