/*
 * Builds company-scoped URLs for a group. One points to a 1080 by 720 image. The other points to a
 * 96 by 96 logo under the group's logo segment. Both take the company as a required query
 * parameter.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id

object GroupMedia {

    fun getImageUrl(
        mediaApiUrl: String,
        groupId: Id<*>,
        companyId: Id<ICompany>,
    ): String {
        return "$mediaApiUrl/medias/group/${groupId.raw}?company=${companyId.raw}&w=1080&h=720"
    }

    fun getLogoUrl(
        mediaApiUrl: String,
        groupId: Id<*>,
        companyId: Id<ICompany>,
    ): String {
        return "$mediaApiUrl/medias/group/${groupId.raw}/logo?company=${companyId.raw}&w=96&h=96"
    }
}
