/*
 * Declares a suspending download of an entity's remote content, with an optional listener and a
 * callback that supplies a file path; it returns either content or a Throwable.
 */
package com.m360.mobile.media.data

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentDownloadListener
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.Either

interface FileDownloader {
    suspend fun download(
        entityId: Id<*>,
        online: MediaContent.Remote,
        listener: MediaContentDownloadListener?,
        filePathProvider: (String?) -> String
    ): Either<MediaContent, Throwable>
}
