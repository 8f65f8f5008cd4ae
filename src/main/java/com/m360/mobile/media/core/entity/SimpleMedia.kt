/*
 * Holds a lightweight media record whose videoId is copied from self when the object is built.
 */
package com.m360.mobile.media.core.entity

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id

data class SimpleMedia(
    val id: Id<IMedia>,
    val mediaType: MediaType,
    val companyId: Id<ICompany>?,
    val extension: String?,
    val self: String?,
    val name: String?,
) {

    val videoId = self
}
