/*
 * Opens embed-type media in the in-app web viewer, and gives the drawable and background color
 * used to show it. The media's self field holds HTML embed code, and the viewer URL is taken from
 * its src attribute. GoogleDocMediaHandler extends this class and reuses the same intent creation.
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

open class EmbedMediaHandler(fileManager: FileManager, api: Api) : BaseMediaHandler(fileManager, api) {

    override fun getSymbol(media: SimpleMedia): Int = R.drawable.ic_doc_embed

    override fun getBackgroundColor(): Int = R.color.doc_background_doc

    override fun createViewIntent(context: Context, media: Media, intentCreated: (Intent?) -> Unit) {
        // self must be non-null here, or the !! throws before any intent is delivered.
        intentCreated(
            WebViewerActivity.newIntent(context, normalizeUrl(media.self!!))
        )
    }

    /*
     * Extracts the src URL from an HTML embed code and
     * fixes its scheme
     */
    private fun normalizeUrl(url: String): String {
        // quick HTML embed code parse
        val src = if (url.split("src=\"".toRegex()).dropLastWhile {
                it.isEmpty()
            }.toTypedArray().size >= 2) {
            "http:" + url.split("src=\"".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[1].split("\"".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]

        } else {
            ""
        }

        // fix the scheme prefix added above
        var normalizedUrl: String = src
        if (normalizedUrl.contains("http:http://")) {
            normalizedUrl = normalizedUrl.replace("http:http://", "http://")
        } else {
            normalizedUrl = normalizedUrl.replace("http:https://", "https://")
        }
        return normalizedUrl
    }

}
