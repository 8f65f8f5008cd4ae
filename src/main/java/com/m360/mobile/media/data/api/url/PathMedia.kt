/*
 * Formats path image URLs under the media API: a fixed 1080x720 request for a path's image, or a
 * library image name appended as given.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id

object PathMedia {
    fun getImageUrl(mediaApiUrl: String, pathId: Id<*>, companyId: Id<ICompany>) =
        "$mediaApiUrl/medias/path/${pathId.raw}?company=${companyId.raw}&w=1080&h=720"

    fun getLibraryImageUrl(mediaApiUrl: String, libraryImage: String) =
        "$mediaApiUrl/medias/path/library/$libraryImage"
}
