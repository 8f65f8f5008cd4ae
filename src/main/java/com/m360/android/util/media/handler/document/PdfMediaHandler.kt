/*
 * Serves PDF media. Its full URL is the proxy path with a "/pdf" suffix, and previews come from
 * the pdf preview endpoint. Viewing always goes straight to PdfViewerActivity.
 */
package com.m360.android.util.media.handler.document

import android.content.Context
import android.content.Intent

import com.m360.android.R
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.image.SimpleMedia
import com.m360.android.media.ui.viewer.pdf.view.PdfViewerActivity
import com.m360.android.offline.download.FileManager
import com.m360.android.util.media.handler.base.BaseMediaHandler

class PdfMediaHandler(fileManager: FileManager, api: Api) : BaseMediaHandler(fileManager, api) {

    override fun getSymbol(media: SimpleMedia): Int = R.drawable.ic_dots

    override fun getBackgroundColor(): Int = R.color.doc_background_doc

    override fun getFullMediaUrl(media: Media): String {
        return "${mediaApiUrl}/medias/proxy/${media.company}/${media.id}/pdf"
    }

    override fun getMediaPreviewUrl(media: SimpleMedia, thumbnail: Boolean): String {
        return "${mediaApiUrl}/medias/get/pdf/${media.id}?company=${media.companyId}&thumbnail=$thumbnail"
    }

    /**
     * Only the media id is passed, and nothing is downloaded here; wrapping the factory result in
     * Intent(...) hands back a copy of it.
     */
    override fun createViewIntent(context: Context, media: Media, intentCreated: (Intent?) -> Unit) {
        intentCreated(Intent(PdfViewerActivity.Factory.createIntent(context, media.id)))
    }

}
