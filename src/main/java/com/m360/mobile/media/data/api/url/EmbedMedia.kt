/*
 * Builds the thumbnail URL for an embed media from its id, passing the company as a query
 * parameter and asking for the thumbnail variant.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

object EmbedMedia {

    fun getThumbnailUrl(
        mediaApiUrl: String,
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>?,
    ): String {
        return "$mediaApiUrl/medias/get/embeds/${mediaId.raw}?" +
            "company=${companyId?.raw}&thumbnail=true"
    }
}
