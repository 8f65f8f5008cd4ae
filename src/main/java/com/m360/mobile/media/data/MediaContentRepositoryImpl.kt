/*
 * Builds MediaContent values that pair a remote source from the URL provider with whatever local
 * copy the local source holds at call time, and downloads remote content when needed. The getters
 * store nothing, so each call is a fresh snapshot of both sources. All three download methods
 * share one rule. With no remote there is nothing to fetch, and an up-to-date local copy returns
 * the input unchanged. Otherwise the FileDownloader is called with a lambda that picks the
 * destination path. Some local ids add a suffix or prefix to another id, which keeps them apart
 * from that id's own thumbnail.
 */
package com.m360.mobile.media.data

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.boundary.MediaContentDownloadListener
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.media.data.api.url.MediaContentUrlProvider
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp

class MediaContentRepositoryImpl(
    private val urlProvider: MediaContentUrlProvider,
    private val localMediaContentSource: LocalMediaContentSource,
    private val downloader: FileDownloader,
) : MediaContentRepository {
    /**
     * The player zip has a single shared copy, so its entity id is a constant instead of a course
     * id.
     */
    override fun getRusticiPlayerZipFile() = MediaContent(
        entityId = PLAYER_ZIP_FILE_ID.toId<Any>(),
        remote = urlProvider.rusticiPlayerZipFile,
        local = localMediaContentSource.getRusticiPlayerZipFile(),
    )

    /**
     * lang only affects the remote URL; the local copy is looked up by courseId alone, so a zip
     * fetched in one language is the local copy for every lang.
     */
    override fun getRusticiCourseZipFile(courseId: String, lang: String) = MediaContent(
        entityId = courseId.toId<Any>(),
        remote = urlProvider.getRusticiCourseZipFile(courseId, lang),
        local = localMediaContentSource.getRusticiCourseZipFile(courseId),
    )

    override fun deleteRusticiCourseZipFile(courseId: String) {
        localMediaContentSource.deleteRusticiCourseZipFile(courseId)
    }

    override suspend fun downloadMediaContent(
        mediaContent: MediaContent,
        listener: MediaContentDownloadListener?,
    ): Either<MediaContent, Throwable> {
        // A null remote means there is nothing to download, so the content is returned as is, even
        // when local is null too.
        val remote = mediaContent.remote ?: return Success(mediaContent)
        val local = mediaContent.local

        // Example: a local copy with outdated false skips the downloader and returns
        // Success(mediaContent); a null local or an outdated one triggers a download.
        if (local == null || local.outdated) {
            return downloader.download(
                entityId = mediaContent.entityId,
                online = remote,
                listener = listener
            ) {
                // The destination is the existing local file path, so this overload writes over a
                // known local copy; if local is null, checkNotNull throws IllegalStateException
                // with this message when the downloader invokes the lambda.
                checkNotNull(mediaContent.local?.filePath) { "MediaContent must be downloaded on a valid local file path" }
            }
        }

        return Success(mediaContent)
    }

    /**
     * Unlike the overload above, this one resolves the content itself and derives the destination
     * from the media, so it also works when no local copy exists yet.
     */
    override suspend fun downloadMediaContent(
        media: Media,
        listener: MediaContentDownloadListener?,
    ): Either<MediaContent, Throwable> {
        val mediaContent = getMediaContent(media)
        val remote = mediaContent.remote ?: return Success(mediaContent)
        val local = mediaContent.local

        if (local == null || local.outdated) {
            return downloader.download(
                entityId = mediaContent.entityId,
                online = remote,
                listener = listener,
                filePathProvider = { localMediaContentSource.getMediaContentDestinationFilePath(media) }
            )
        }

        return Success(mediaContent)
    }

    override fun copyMediaContent(
        media: Media,
        mediaContent: MediaContent.Local,
        fileName: String,
    ) = localMediaContentSource.copyMediaContent(media, mediaContent, fileName)

    override fun deleteLocalMediaContent(mediaId: Id<IMedia>): Boolean {
        return localMediaContentSource.deleteMediaContent(mediaId)
    }

    override suspend fun downloadMediaThumbnail(
        mediaContent: MediaContent,
        listener: MediaContentDownloadListener?,
    ): Either<MediaContent, Throwable> {
        val remote = mediaContent.remote ?: return Success(mediaContent)
        val local = mediaContent.local

        if (local == null || local.outdated) {
            // The destination is keyed by the content's entity id, so later getters that look up
            // that id find this file; a null value from the downloader becomes an empty extension
            // through orEmpty.
            return downloader.download(
                entityId = mediaContent.entityId,
                online = remote,
                listener = listener
            ) { remotePath ->
                // The downloader's value is used directly as the thumbnail file extension
                localMediaContentSource.getMediaThumbnailDestinationFilePath(
                    id = mediaContent.entityId,
                    extension = remotePath.orEmpty(),
                )
            }
        }

        return Success(mediaContent)
    }

    override fun deleteLocalMediaThumbnail(entityId: Id<*>): Boolean {
        return localMediaContentSource.deleteMediaThumbnail(entityId)
    }

    override fun getMediaContent(media: Media) = MediaContent(
        entityId = media.id,
        remote = urlProvider.getMediaContent(media),
        local = localMediaContentSource.getMediaContent(media),
    )

    /**
     * The local lookup uses media.id, the same key downloadMediaThumbnail writes to for this
     * content's entity id.
     */
    override fun getMediaThumbnail(media: SimpleMedia) = MediaContent(
        entityId = media.id,
        remote = urlProvider.getMediaThumbnail(media),
        local = localMediaContentSource.getMediaThumbnail(media.id),
    )

    /**
     * Returns only the local side, with no remote, so nothing here can trigger a download.
     */
    override fun getLocalMediaThumbnail(mediaId: Id<IMedia>) =
        localMediaContentSource.getMediaThumbnail(mediaId)

    /**
     * The local side comes from the caller's filePath instead of the local source; a null filePath
     * means no local copy, so a download would fetch it.
     */
    override fun getAttachmentThumbnail(
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>,
        filePath: String?
    ) = MediaContent(
        entityId = mediaId,
        remote = urlProvider.getAttachmentThumbnail(mediaId, companyId),
        local = filePath?.let { MediaContent.Local(it, false) },
    )

    /**
     * Local is always null, so downloadMediaThumbnail calls the downloader on every call that has
     * a remote.
     */
    override fun getCertificateThumbnail(mediaId: Id<IMedia>, companyId: Id<ICompany>) =
        MediaContent(
            entityId = mediaId,
            remote = urlProvider.getCertificateThumbnail(mediaId, companyId),
            local = null,
        )

    /**
     * The timestamp only reaches the URL provider; the local copy is keyed by the bare userId.
     */
    override fun getUserPortrait(userId: Id<*>, timestamp: Timestamp?) = MediaContent(
        entityId = userId,
        remote = urlProvider.getUserPortrait(userId, timestamp),
        local = localMediaContentSource.getMediaThumbnail(userId),
    )

    /**
     * The _banner suffix keeps the banner's local file apart from the portrait: for a raw id of
     * 42, the lookup uses 42_banner.
     */
    override fun getUserBanner(userId: Id<*>, timestamp: Timestamp?) = MediaContent(
        entityId = userId,
        remote = urlProvider.getUserBanner(userId, timestamp),
        local = localMediaContentSource.getMediaThumbnail(Id<Any>("${userId.raw}_banner")),
    )

    override fun getGroupImage(groupId: Id<*>, companyId: Id<ICompany>) = MediaContent(
        entityId = groupId,
        remote = urlProvider.getGroupImage(groupId, companyId),
        local = localMediaContentSource.getMediaThumbnail(groupId),
    )

    /**
     * The _logo suffix separates the logo from the group image, which is stored under the bare
     * groupId.
     */
    override fun getGroupLogo(groupId: Id<*>, companyId: Id<ICompany>) = MediaContent(
        entityId = groupId,
        remote = urlProvider.getGroupLogo(groupId, companyId),
        local = localMediaContentSource.getMediaThumbnail(Id<Any>("${groupId.raw}_logo")),
    )

    override fun getCourseImage(courseId: Id<*>) = MediaContent(
        entityId = courseId,
        remote = urlProvider.getCourseImage(courseId),
        local = localMediaContentSource.getMediaThumbnail(courseId),
    )

    override fun getPathImage(pathId: Id<*>, companyId: Id<ICompany>) = MediaContent(
        entityId = pathId,
        remote = urlProvider.getPathImage(pathId, companyId),
        local = localMediaContentSource.getMediaThumbnail(pathId),
    )

    /**
     * The entity id and the local lookup use the same prefixed id, for example forest becomes
     * path_forest, so a downloaded thumbnail is found again by this getter.
     */
    override fun getPathLibraryImage(libraryImage: String) = MediaContent(
        entityId = Id<Any>("path_$libraryImage"),
        remote = urlProvider.getPathLibraryImage(libraryImage),
        local = localMediaContentSource.getMediaThumbnail(Id<Any>("path_$libraryImage")),
    )

    override fun getProgramSessionImage(programId: Id<ProgramSession>, companyId: Id<ICompany>) = MediaContent(
        entityId = programId,
        remote = urlProvider.getProgramSessionImage(programId, companyId),
        local = localMediaContentSource.getMediaThumbnail(programId),
    )

    override fun getProgramTemplateImage(templateId: Id<ProgramTemplate>, companyId: Id<ICompany>) = MediaContent(
        entityId = templateId,
        remote = urlProvider.getProgramTemplateImage(templateId, companyId),
        local = localMediaContentSource.getMediaThumbnail(templateId),
    )

    override fun getCustomReactionImage(mediaId: Id<IMedia>, companyId: Id<ICompany>) =
        MediaContent(
            entityId = mediaId,
            remote = urlProvider.getCustomReactionImage(mediaId, companyId),
            local = localMediaContentSource.getMediaThumbnail(mediaId),
        )

    /**
     * There is no local lookup, so this content is always remote only.
     */
    override fun getVideo(mediaId: Id<IMedia>, companyId: Id<ICompany>) = MediaContent(
        entityId = mediaId,
        remote = urlProvider.getVideo(mediaId, companyId),
        local = null,
    )

    /**
     * The _subtitle suffix keeps the entity id distinct from the video's id; local is always null
     * and the timestamp only goes to the URL provider.
     */
    override fun getVideoSubtitle(
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>,
        timestamp: Timestamp
    ) = MediaContent(
        entityId = Id<Any>("${mediaId.raw}_subtitle"),
        remote = urlProvider.getVideoSubtitle(mediaId, companyId, timestamp),
        local = null
    )

    companion object {
        // This is the entity id for the shared player zip, which getRusticiPlayerZipFile uses
        // because the player has no id of its own.
        private const val PLAYER_ZIP_FILE_ID = "player_zip_file_id"
    }
}
