/*
 * Builds URLs for file media. The slideshow thumbnail is addressed by media id, with an optional
 * company in the query. The proxied file URL puts the company id in the path before the media id,
 * so there the company is required.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

object FileMedia {

    fun getThumbnailUrl(
        mediaApiUrl: String,
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>?,
    ): String {
        return "$mediaApiUrl/medias/get/slideshow/${mediaId.raw}?" +
            "company=${companyId?.raw}&thumbnail=true"
    }

    fun getFileUrl(
        mediaApiUrl: String,
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>,
    ): String {
        return "$mediaApiUrl/medias/proxy/${companyId.raw}/${mediaId.raw}"
    }
}
