/*
 * Declares the contract for locating, downloading, copying and deleting media files. The get
 * methods return a MediaContent description without suspending. The suspend download methods
 * return Either, with content on the left and a Throwable on the right, and can report through an
 * optional MediaContentDownloadListener. Both Media and SimpleMedia thumbnail overloads end in the
 * MediaContent variant, so implementers supply only that one.
 */
package com.m360.mobile.media.core.boundary

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.util.Either
import com.m360.mobile.util.Timestamp

interface MediaContentRepository {
    fun getUserPortrait(userId: Id<*>, timestamp: Timestamp? = null): MediaContent
    fun getUserBanner(userId: Id<*>, timestamp: Timestamp? = null): MediaContent
    fun getCourseImage(courseId: Id<*>): MediaContent
    fun getMediaContent(media: Media): MediaContent
    fun getMediaThumbnail(media: SimpleMedia): MediaContent
    /**
     * Unlike the other getters, this returns the narrower Local type and may return null.
     */
    fun getLocalMediaThumbnail(mediaId: Id<IMedia>): MediaContent.Local?
    fun getVideoSubtitle(mediaId: Id<IMedia>, companyId: Id<ICompany>, timestamp: Timestamp): MediaContent
    fun getAttachmentThumbnail(mediaId: Id<IMedia>, companyId: Id<ICompany>, filePath: String?): MediaContent
    fun getCertificateThumbnail(mediaId: Id<IMedia>, companyId: Id<ICompany>): MediaContent
    fun getCustomReactionImage(mediaId: Id<IMedia>, companyId: Id<ICompany>): MediaContent
    fun getVideo(mediaId: Id<IMedia>, companyId: Id<ICompany>): MediaContent
    fun getGroupLogo(groupId: Id<*>, companyId: Id<ICompany>): MediaContent
    fun getGroupImage(groupId: Id<*>, companyId: Id<ICompany>): MediaContent
    fun getPathImage(pathId: Id<*>, companyId: Id<ICompany>): MediaContent
    fun getPathLibraryImage(libraryImage: String): MediaContent
    fun getProgramSessionImage(programId: Id<ProgramSession>, companyId: Id<ICompany>): MediaContent
    fun getProgramTemplateImage(templateId: Id<ProgramTemplate>, companyId: Id<ICompany>): MediaContent
    /**
     * The listener defaults to null, so progress callbacks are optional.
     */
    suspend fun downloadMediaContent(
        mediaContent: MediaContent,
        listener: MediaContentDownloadListener? = null,
    ): Either<MediaContent, Throwable>

    suspend fun downloadMediaContent(
        media: Media,
        listener: MediaContentDownloadListener? = null,
    ): Either<MediaContent, Throwable>

    suspend fun downloadMediaThumbnail(
        mediaContent: MediaContent,
        listener: MediaContentDownloadListener? = null,
    ): Either<MediaContent, Throwable>

    /**
     * Converts through toSimpleMedia and delegates to the SimpleMedia overload below.
     */
    suspend fun downloadMediaThumbnail(
        media: Media,
        listener: MediaContentDownloadListener? = null,
    ) = downloadMediaThumbnail(media.toSimpleMedia(), listener)

    /**
     * Resolves the location with getMediaThumbnail, then downloads it, chaining two abstract
     * methods.
     */
    suspend fun downloadMediaThumbnail(
        media: SimpleMedia,
        listener: MediaContentDownloadListener? = null,
    ) = downloadMediaThumbnail(getMediaThumbnail(media), listener)

    fun copyMediaContent(
        media: Media,
        mediaContent: MediaContent.Local,
        fileName: String,
    ): MediaContent.Local

    /**
     * Both return a Boolean result; the thumbnail variant accepts any entity id, not only media
     * ids.
     */
    fun deleteLocalMediaContent(mediaId: Id<IMedia>): Boolean
    fun deleteLocalMediaThumbnail(entityId: Id<*>): Boolean

    /**
     * Course zip files are keyed by course id and language; the player zip takes no arguments.
     */
    fun getRusticiCourseZipFile(courseId: String, lang: String): MediaContent
    fun deleteRusticiCourseZipFile(courseId: String)
    fun getRusticiPlayerZipFile(): MediaContent
}
