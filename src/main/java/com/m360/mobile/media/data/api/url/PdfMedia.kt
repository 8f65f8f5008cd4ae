/*
 * Formats PDF URLs under the media API: a thumbnail query taking an optional company, and a proxy
 * path ordered company id, media id, then "pdf".
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

object PdfMedia {
    fun getThumbnailUrl(mediaApiUrl: String, mediaId: Id<IMedia>, companyId: Id<ICompany>?) =
        "$mediaApiUrl/medias/get/pdf/${mediaId.raw}?company=${companyId?.raw}&thumbnail=true"

    fun getFileUrl(mediaApiUrl: String, mediaId: Id<IMedia>, companyId: Id<ICompany>) =
        "$mediaApiUrl/medias/proxy/${companyId.raw}/${mediaId.raw}/pdf"
}
