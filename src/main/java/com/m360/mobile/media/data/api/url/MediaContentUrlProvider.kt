/*
 * Builds the remote-content descriptors the app loads media through: a URL, an optional resizing
 * mode and an authentication choice. It does this for library media, their thumbnails, and images
 * tied to users, groups, courses, paths and programs. Base URLs, the access token and the content
 * language are read through getters on every call, so each descriptor reflects the configuration
 * and session current at that moment. Path formats are delegated to small URL objects such as
 * PdfMedia, UserMedia and RusticiMedia. Media types with no content URL, or no thumbnail, yield
 * null.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.media.core.entity.SimpleMedia
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.network.AuthenticationDelegate
import com.m360.mobile.util.network.UrlConfigProvider

class MediaContentUrlProvider(
    private val authenticationDelegate: AuthenticationDelegate,
    private val urlConfigProvider: UrlConfigProvider,
    private val localeRepository: LocaleRepository,
) {

    /**
     * Re-read on each access; it is null when the delegate holds no tokens, and Token is still
     * built with that null.
     */
    private val authToken: String?
        get() = authenticationDelegate.apiTokens?.accessToken

    private val currentContentLanguage: String
        get() = localeRepository.currentContentLanguage

    /**
     * The general API base. Only the Rustici zips and the sheet PDF export use it; every other URL
     * here hangs off mediaApiUrl, and getVideo uses mediaAppUrl.
     */
    private val apiUrl: String
        get() = urlConfigProvider.urlConfig.apiUrl

    private val mediaApiUrl: String
        get() = urlConfigProvider.urlConfig.mediaApiUrl

    private val mediaAppUrl: String
        get() = urlConfigProvider.urlConfig.mediaAppUrl

    /**
     * Only passed on to VideoMedia for video content URLs.
     */
    private val videoBaseUrl: String
        get() = urlConfigProvider.urlConfig.videoDownloadUrl

    /**
     * A getter rather than a stored value, so every read builds a fresh descriptor carrying the
     * current token and base URL.
     */
    val rusticiPlayerZipFile
        get() = MediaContent.Remote(
            url = RusticiMedia.getPlayerZipFile(apiUrl),
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

    /**
     * courseId and lang go into the URL as given, with no encoding.
     */
    fun getRusticiCourseZipFile(courseId: String, lang: String) =
        MediaContent.Remote(
            url = RusticiMedia.getCourseZipFile(apiUrl, courseId, lang),
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

    /**
     * Wraps the remote part in a MediaContent keyed by mediaId with no local copy. For example,
     * mediaPath "a/b" gives "<mediaApiUrl>/a/b".
     */
    fun getMediaContent(mediaPath: String, mediaId: Id<IMedia>) = MediaContent(
        entityId = mediaId,
        remote = MediaContent.Remote(
            url = "$mediaApiUrl/$mediaPath",
            resizing = MediaContent.Resizing.Size,
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        ),
        local = null,
    )

    /**
     * The when lists every MediaType, so adding a type forces a decision here. Image is the only
     * content branch that requests resizing.
     */
    fun getMediaContent(media: Media): MediaContent.Remote? = when (media.mediaType) {
        MediaType.Image -> MediaContent.Remote(
            url = ImageMedia.getImageUrl(mediaApiUrl, media.internalMediaId, media.companyId),
            resizing = MediaContent.Resizing.Size,
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

        // Office files and attachments share one branch; getFileContentUrl picks the PDF or the
        // generic file URL.
        MediaType.Pdf,
        MediaType.Excel,
        MediaType.Word,
        MediaType.Powerpoint,
        MediaType.Attachment,
        -> MediaContent.Remote(
            url = getFileContentUrl(media),
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

        MediaType.Video -> MediaContent.Remote(
            url = VideoMedia.getFileUrl(
                mediaApiUrl,
                videoBaseUrl,
                media.internalMediaId,
                media.companyId,
                media.videoFormats,
                media.extension
            ),
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

        // The media's own urlSuffix is appended to the media API base after a slash.
        MediaType.Scorm,
        MediaType.StandardLearningContent,
        -> MediaContent.Remote(
            url = "$mediaApiUrl/${media.urlSuffix}",
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

        // No content URL is produced for these types, and callers receive null.
        MediaType.Dailymotion,
        MediaType.Youtube,
        MediaType.Slideshare,
        MediaType.Vimeo,
        MediaType.Embed,
        MediaType.Flash,
        MediaType.Googledoc,
        MediaType.Cheatsheet,
        MediaType.Googlesheets,
        MediaType.Googleslides,
        -> null
    }

    /**
     * A Pdf, or any other type flagged convertedToPdf, is served from the PDF proxy; anything else
     * uses the generic file URL. For example, a Word file with convertedToPdf true gets the
     * PdfMedia URL.
     */
    private fun getFileContentUrl(media: Media) = if (
        media.mediaType == MediaType.Pdf || media.convertedToPdf
    ) {
        PdfMedia.getFileUrl(mediaApiUrl, media.internalMediaId, media.companyId)
    } else {
        FileMedia.getFileUrl(mediaApiUrl, media.internalMediaId, media.companyId)
    }

    /**
     * Keyed by SimpleMedia.id, not internalMediaId. The covered set differs from getMediaContent:
     * Excel has content but no thumbnail, while Vimeo has a thumbnail but no content.
     */
    fun getMediaThumbnail(media: SimpleMedia): MediaContent.Remote? = when (media.mediaType) {
        MediaType.Image -> MediaContent.Remote(
            url = ImageMedia.getThumbnailUrl(mediaApiUrl, media.id, media.companyId),
            resizing = MediaContent.Resizing.Size,
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

        MediaType.Pdf -> MediaContent.Remote(
            url = PdfMedia.getThumbnailUrl(mediaApiUrl, media.id, media.companyId),
            resizing = MediaContent.Resizing.Size,
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

        MediaType.Word,
        MediaType.Powerpoint,
        MediaType.Attachment,
        -> MediaContent.Remote(
            url = FileMedia.getThumbnailUrl(mediaApiUrl, media.id, media.companyId),
            resizing = MediaContent.Resizing.Size,
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

        // Video and Vimeo both take their image from the media API.
        MediaType.Video,
        MediaType.Vimeo,
        -> MediaContent.Remote(
            url = VideoMedia.getImageUrl(mediaApiUrl, media.id, media.companyId),
            resizing = MediaContent.Resizing.Size,
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

        // self must be non-null for Dailymotion and Youtube, or the !! throws. These two
        // thumbnails send no token and request no resizing.
        MediaType.Dailymotion -> MediaContent.Remote(
            url = DailymotionMedia.getThumbnailUrl(media.self!!),
            resizing = null,
            authentication = MediaContent.Remote.Authentication.None,
        )

        MediaType.Youtube -> MediaContent.Remote(
            url = YoutubeMedia.getThumbnailUrl(media.self!!),
            resizing = null,
            authentication = MediaContent.Remote.Authentication.None,
        )

        MediaType.Embed -> MediaContent.Remote(
            url = EmbedMedia.getThumbnailUrl(mediaApiUrl, media.id, media.companyId),
            resizing = MediaContent.Resizing.Size,
            authentication = MediaContent.Remote.Authentication.Token(authToken),
        )

        // Types with no thumbnail URL return null.
        MediaType.Excel,
        MediaType.Scorm,
        MediaType.StandardLearningContent,
        MediaType.Slideshare,
        MediaType.Flash,
        MediaType.Googledoc,
        MediaType.Cheatsheet,
        MediaType.Googlesheets,
        MediaType.Googleslides,
        -> null
    }

    /**
     * Same URL and authentication as getCertificateThumbnail; no resizing is requested.
     */
    fun getAttachmentThumbnail(mediaId: Id<IMedia>, companyId: Id<ICompany>) = MediaContent.Remote(
        url = ImageMedia.getThumbnailUrl(
            mediaApiUrl,
            mediaId,
            companyId,
        ),
        authentication = MediaContent.Remote.Authentication.Token(authToken),
    )

    fun getCertificateThumbnail(
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>,
    ) = MediaContent.Remote(
        url = ImageMedia.getThumbnailUrl(
            mediaApiUrl,
            mediaId,
            companyId,
        ),
        authentication = MediaContent.Remote.Authentication.Token(authToken),
    )

    /**
     * Uses Standard resizing, unlike the Size used elsewhere. No token is sent. A non-null
     * timestamp becomes a query parameter via UserMedia.
     */
    fun getUserPortrait(userId: Id<*>, timestamp: Timestamp?) = MediaContent.Remote(
        url = UserMedia.getPortraitUrl(mediaApiUrl, userId, timestamp),
        resizing = MediaContent.Resizing.Standard,
        authentication = MediaContent.Remote.Authentication.None,
    )

    /**
     * A fixed 1080x720 size is already requested in the URL by UserMedia, so no resizing is set
     * here.
     */
    fun getUserBanner(userId: Id<*>, timestamp: Timestamp?) = MediaContent.Remote(
        url = UserMedia.getBannerUrl(mediaApiUrl, userId, timestamp),
        resizing = null,
        authentication = MediaContent.Remote.Authentication.None,
    )

    /**
     * Of the group URLs, only the image carries the token; the logo is fetched without one.
     */
    fun getGroupImage(groupId: Id<*>, companyId: Id<ICompany>) = MediaContent.Remote(
        url = GroupMedia.getImageUrl(mediaApiUrl, groupId, companyId),
        resizing = null,
        authentication = MediaContent.Remote.Authentication.Token(authToken),
    )

    fun getGroupLogo(groupId: Id<*>, companyId: Id<ICompany>) = MediaContent.Remote(
        url = GroupMedia.getLogoUrl(mediaApiUrl, groupId, companyId),
        resizing = null,
        authentication = MediaContent.Remote.Authentication.None,
    )

    fun getCourseImage(courseId: Id<*>) = MediaContent.Remote(
        url = CourseMedia.getImageUrl(mediaApiUrl, courseId),
        resizing = null,
        authentication = MediaContent.Remote.Authentication.Token(authToken),
    )

    fun getPathImage(pathId: Id<*>, companyId: Id<ICompany>) = MediaContent.Remote(
        url = PathMedia.getImageUrl(mediaApiUrl, pathId, companyId),
        resizing = null,
        authentication = MediaContent.Remote.Authentication.None,
    )

    fun getPathLibraryImage(libraryImage: String) = MediaContent.Remote(
        url = PathMedia.getLibraryImageUrl(mediaApiUrl, libraryImage),
        resizing = null,
        authentication = MediaContent.Remote.Authentication.None,
    )

    fun getProgramSessionImage(programId: Id<*>, companyId: Id<ICompany>) = MediaContent.Remote(
        url = ProgramMedia.getSessionImageUrl(mediaApiUrl, programId, companyId.toId()),
        resizing = null,
        authentication = MediaContent.Remote.Authentication.None,
    )

    fun getProgramTemplateImage(templateId: Id<*>, companyId: Id<ICompany>) = MediaContent.Remote(
        url = ProgramMedia.getTemplateImageUrl(mediaApiUrl, templateId, companyId.toId()),
        resizing = null,
        authentication = MediaContent.Remote.Authentication.None,
    )

    /**
     * Uses the content language current at call time, so the same sheet can yield different URLs
     * after a language change.
     */
    fun getSheetPdf(sheetId: Id<*>, courseId: Id<*>) = MediaContent.Remote(
        url = SheetMedia.getPdfUrl(apiUrl, sheetId, courseId, currentContentLanguage),
        authentication = MediaContent.Remote.Authentication.Token(authToken),
    )

    fun getCustomReactionImage(mediaId: Id<IMedia>, companyId: Id<ICompany>) = MediaContent.Remote(
        url = ImageMedia.getImageUrl(mediaApiUrl, mediaId, companyId),
        resizing = MediaContent.Resizing.Size,
        authentication = MediaContent.Remote.Authentication.Token(authToken),
    )

    /**
     * Builds an HLS playlist path under mediaAppUrl. It interpolates the Id values themselves
     * rather than their raw field, and sends no token.
     */
    fun getVideo(mediaId: Id<IMedia>, companyId: Id<ICompany>?) = MediaContent.Remote(
        url = "$mediaAppUrl/mediacache/_definst_/smil:cache0/${companyId}/$mediaId.smil/playlist.m3u8",
        authentication = MediaContent.Remote.Authentication.None,
    )

    /**
     * The timestamp's milliseconds go into the "_" query parameter, so a new timestamp gives a
     * distinct URL. No token is sent.
     */
    fun getVideoSubtitle(
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>,
        timestamp: Timestamp,
    ) = MediaContent.Remote(
        url = "$mediaApiUrl/medias/get/videos/${mediaId.raw}/transcript?company=${companyId.raw}&_=${timestamp.milliseconds}",
        authentication = MediaContent.Remote.Authentication.None,
    )
}
