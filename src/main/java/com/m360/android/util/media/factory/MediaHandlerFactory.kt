/*
 * Maps an ApiMedia360Type to a MediaHandler and builds a new handler on every create call. Each
 * concrete handler gets the injected FileManager and Api. The file-like kinds (Excel, Word,
 * slideshow and attachment) share FileMediaHandler and differ only in the icon and background
 * color resources passed to it. A null type, or any type not listed, gets an EmptyMediaHandler
 * whose methods do nothing.
 */
package com.m360.android.util.media.factory

import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.ApiMedia360Type
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.MediaHandler
import com.m360.android.offline.download.FileManager
import com.m360.android.util.media.handler.EmptyMediaHandler
import com.m360.android.util.media.handler.FlashMediaHandler
import com.m360.android.util.media.handler.ImageMediaHandler
import com.m360.android.util.media.handler.ScormMediaHandler
import com.m360.android.util.media.handler.document.EmbedMediaHandler
import com.m360.android.util.media.handler.document.FileMediaHandler
import com.m360.android.util.media.handler.document.GoogleDocMediaHandler
import com.m360.android.util.media.handler.document.PdfMediaHandler
import com.m360.android.util.media.handler.document.SlideShareMediaHandler
import com.m360.android.util.media.handler.video.DailymotionMediaHandler
import com.m360.android.util.media.handler.video.VideoMediaHandler
import com.m360.android.util.media.handler.video.VimeoMediaHandler
import com.m360.android.util.media.handler.video.YoutubeMediaHandler

import javax.inject.Inject

/**
 * Injected through its constructor and exposed as MediaHandler.Factory, so callers depend on the
 * interface rather than on the concrete handlers.
 */
class MediaHandlerFactory @Inject constructor(
        private val fileManager: FileManager,
        private val api: Api
) : MediaHandler.Factory {
    /**
     * A null type falls through to the else branch instead of throwing. Nothing is cached, so two
     * calls with YOUTUBE return two distinct handler instances.
     */
    override fun create(type: ApiMedia360Type?): MediaHandler {
        return when(type) {
            ApiMedia360Type.DAILYMOTION -> DailymotionMediaHandler(fileManager, api)
            ApiMedia360Type.YOUTUBE -> YoutubeMediaHandler(fileManager, api)
            ApiMedia360Type.IMAGE -> ImageMediaHandler(fileManager, api)
            ApiMedia360Type.SLIDESHARE -> SlideShareMediaHandler(fileManager, api)
            ApiMedia360Type.GOOGLEDOC -> GoogleDocMediaHandler(fileManager, api)
            ApiMedia360Type.EMBED -> EmbedMediaHandler(fileManager, api)
            ApiMedia360Type.VIMEO -> VimeoMediaHandler(fileManager, api)
            ApiMedia360Type.VIDEO -> VideoMediaHandler(fileManager, api)
            ApiMedia360Type.SCORM -> ScormMediaHandler(fileManager, api)
            ApiMedia360Type.FLASH -> FlashMediaHandler(fileManager, api)
            ApiMedia360Type.PDF -> PdfMediaHandler(fileManager, api)
            // FileMediaHandler takes a drawable for the symbol and a color for the background.
            // Excel has its own color, while Word, slideshow and attachment share
            // doc_background_doc.
            ApiMedia360Type.EXCEL -> FileMediaHandler(fileManager, api, R.drawable.ic_excel, R.color.doc_background_xls)
            ApiMedia360Type.WORD -> FileMediaHandler(fileManager, api, R.drawable.ic_word, R.color.doc_background_doc)
            // Slideshow and attachment share one branch, so both show the generic dots icon.
            ApiMedia360Type.SLIDESHOW, ApiMedia360Type.ATTACHMENT -> FileMediaHandler(fileManager, api, R.drawable.ic_dots, R.color.doc_background_doc)
            else -> EmptyMediaHandler()
        }
    }
}
