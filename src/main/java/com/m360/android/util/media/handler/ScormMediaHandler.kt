/*
 * Handles SCORM media. Full URLs join mediaApiUrl with the media's relative url, no view intent is
 * ever produced, and thumbnails use the SCORM background color and icon.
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

class ScormMediaHandler(fileManager: FileManager, api: Api) : BaseMediaHandler(fileManager, api) {

    /**
     * For a url of "scorm/abc" this gives mediaApiUrl followed by "/scorm/abc".
     */
    override fun getFullMediaUrl(media: Media): String? {
        return "${mediaApiUrl}/${media.url}"
    }

    override fun createViewIntent(
        context: Context,
        media: Media,
        intentCreated: (Intent?) -> Unit
    ) {
        // Reports null to the callback, the same as for Flash, so there is no intent to launch.
        intentCreated(null)
    }

    override fun getBackgroundColor(): Int {
        return R.color.doc_background_sco
    }

    override fun getSymbol(media: SimpleMedia): Int {
        return R.drawable.ic_scorm
    }
}
