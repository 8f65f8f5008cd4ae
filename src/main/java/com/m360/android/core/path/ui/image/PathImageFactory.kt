/*
 * Chooses how a path's image is shown. A library image name gives a library SVG. Otherwise the
 * path's own image is used, loaded from an existing local thumbnail or from the media API.
 */
package com.m360.android.core.path.ui.image

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.mobile.util.ui.Image
import javax.inject.Inject

class PathImageFactory @Inject constructor(private val api: Api, private val accountRepository: AccountRepository,private val pathProvider: MediaPathProvider) {

    fun getImage(pathId: String, libraryImage: String?): Image {
        return if (libraryImage != null)
            PathLibraryImage(getLibraryImageUrl(libraryImage))
        else
            PathImage(PathImageData(pathId), getImageDownloadUrl(pathId),pathProvider.getExistingThumbnailFile(pathId)?.path)
    }

    fun getImageDownloadUrl(pathId: String): String {
        val user = accountRepository.getAccountUser().getOrNull()
        // If no account user is found, the null companyId is written into the URL as the text
        // "null".
        return "${api.mediaApiUrl}/medias/path/$pathId?company=${user?.companyId}"
    }

    fun getLibraryImageUrl(libraryImage: String): String {
        return api.staticUrl + "/client/assets/images/platform/paths/library/$libraryImage.svg"
    }
}
