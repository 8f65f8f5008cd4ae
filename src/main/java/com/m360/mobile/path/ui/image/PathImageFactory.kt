/*
 * Picks the image object for a path. When a library image name is given, it returns a
 * PathLibraryImage; otherwise it returns a PathImage built from the path id and the current user's
 * company id. MediaContentRepository turns these inputs into the MediaContent that each image
 * wraps.
 */
package com.m360.mobile.path.ui.image

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class PathImageFactory(
    private val accountRepository: AccountRepository,
    private val mediaContentRepository: MediaContentRepository,
) {
    fun getImage(
        pathId: Id<IPath>,
        libraryImage: String?,
    ): MediaContentImage {
        // For example, getImage(id, null) returns getImage(id), while getImage(id, name) ignores
        // id and returns getLibraryImage(name).
        return if (libraryImage == null) {
            getImage(pathId)
        } else {
            getLibraryImage(libraryImage)
        }
    }

    fun getImage(
        pathId: Id<IPath>,
    ): PathImage {
        // Falls back to an empty company id when no account user is available
        val companyId = runBlocking(Dispatchers.IO) {
            accountRepository
                .getAccountUser()
                .getOrNull()
                ?.companyId
        }
            ?: Id("")
        val content = mediaContentRepository.getPathImage(pathId, companyId)

        return PathImage(content)
    }

    fun getLibraryImage(libraryImage: String): PathLibraryImage {
        val content = mediaContentRepository.getPathLibraryImage(libraryImage)

        return PathLibraryImage(content)
    }
}
