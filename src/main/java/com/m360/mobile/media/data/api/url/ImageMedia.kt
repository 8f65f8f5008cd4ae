/*
 * Builds URLs for a media under the images path. The full image URL carries only the company query
 * parameter. The thumbnail URL adds thumbnail=true. Both accept a nullable company id.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

object ImageMedia {

    fun getImageUrl(
        mediaApiUrl: String,
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>?,
    ): String {
        return "$mediaApiUrl/medias/get/images/${mediaId.raw}?company=${companyId?.raw}"
    }

    fun getThumbnailUrl(
        mediaApiUrl: String,
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>?,
    ): String {
        return "$mediaApiUrl/medias/get/images/${mediaId.raw}?company=$companyId&thumbnail=true"
    }
}
