/*
 * Fetches a group's image or logo content from the media repository for a given group and company,
 * and wraps each result in GroupImage.
 */
package com.m360.mobile.group.ui.image

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository

class GroupImageFactory(private val mediaContentRepository: MediaContentRepository) {

    fun getImage(groupId: Id<IGroup>, companyId: Id<ICompany>) =
        GroupImage(mediaContentRepository.getGroupImage(groupId, companyId))

    /**
     * Same as getImage, but asks the repository for the logo instead.
     */
    fun getLogo(groupId: Id<IGroup>, companyId: Id<ICompany>) =
        GroupImage(mediaContentRepository.getGroupLogo(groupId, companyId))
}
