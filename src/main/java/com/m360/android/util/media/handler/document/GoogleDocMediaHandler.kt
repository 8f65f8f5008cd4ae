/*
 * Reuses EmbedMediaHandler's embed-code parsing and web-viewer intent, changing only the drawable
 * and background color resources.
 */
package com.m360.android.util.media.handler.document

import com.m360.android.R
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.offline.download.FileManager

class GoogleDocMediaHandler(fileManager: FileManager, api: Api) : EmbedMediaHandler(fileManager, api) {

    override fun getSymbol(media: SimpleMedia): Int = R.drawable.ic_drive

    override fun getBackgroundColor(): Int = R.color.doc_background_plus
}
