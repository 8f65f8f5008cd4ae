/*
 * Builds URLs for video media from base URLs and raw ids. The thumbnail URL always goes through
 * the media API. The file URL prefers a direct file on the video host and falls back to the media
 * API endpoint.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

object VideoMedia {
    fun getImageUrl(mediaApiUrl: String, mediaId: Id<IMedia>, companyId: Id<ICompany>?): String {
        return "$mediaApiUrl/medias/get/videos/${mediaId.raw}?company=${companyId?.raw}&thumbnail=true"
    }

    fun getFileUrl(
        mediaApiUrl: String,
        videoBaseUrl: String,
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>,
        formats: List<String>,
        extension: String?
    ): String {
        // Prefers 480p whenever it is listed, otherwise takes the first format. For example,
        // ["720p","480p"] gives 480p, ["1080p","720p"] gives 1080p, and an empty list gives null.
        val quality = when {
            "480p" in formats -> "480p"
            else -> formats.firstOrNull()
        }
        // A null quality happens only for an empty format list, and it selects the API URL without
        // a quality or extension.
        return quality?.let {
            "$videoBaseUrl/${companyId.raw}/${mediaId.raw}@$quality.$extension"
        } ?: "$mediaApiUrl/medias/get/videos/${mediaId.raw}?company=${companyId.raw}"
    }
}
