/*
 * Chooses how to open a media item by dispatching on its type to a viewer navigation target, a
 * status saying it cannot be shown on mobile or must be played in an attempt, or a failure.
 * Streaming and embed types build navigation from ids or links held on the media. Files converted
 * to PDF open as PDF. Other office files and attachments are first downloaded through the
 * repository, and the local file path then picks the file viewer. Download errors are reported and
 * returned as Failure.
 */
package com.m360.mobile.media.ui.navigation

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map
import com.m360.mobile.util.getOrElse

class GetMediaViewerNavigationInteractor(
    private val mediaContentRepository: MediaContentRepository,
) {

    /**
     * The when is an expression returned directly, so it must cover every MediaType; a new type
     * needs a branch here.
     */
    suspend fun get(request: Request): Response {
        val media = request.media

        return when (media.mediaType) {
            MediaType.Dailymotion -> {
                // Requires externalMediaId to be set, since the !! assertion throws on null.
                Response.Success(
                    MediaViewerNavigation.Dailymotion(
                        videoId = media.externalMediaId!!,
                        mediaId = media.internalMediaId
                    )
                )
            }
            MediaType.Youtube -> {
                // Start and end times are passed through as they are on the media.
                Response.Success(
                    MediaViewerNavigation.Youtube(
                        videoId = media.externalMediaId!!,
                        startTime = media.videoStartTime,
                        endTime = media.videoEndTime,
                        mediaId = media.internalMediaId
                    )
                )
            }
            // No viewer target is built for these types; the status lets the mapper show the
            // in-attempt message instead.
            MediaType.Scorm, MediaType.StandardLearningContent -> Response.ShouldBePlayedInAttempt
            MediaType.Video -> Response.Success(MediaViewerNavigation.Video(media.internalMediaId))
            MediaType.Slideshare -> Response.Success(media.toSlideshareNavigation())
            MediaType.Vimeo -> Response.Success(media.toVimeoNavigation())
            MediaType.Embed,
            MediaType.Googledoc,
            MediaType.Googleslides,
            MediaType.Googlesheets -> {
                // All four types open the same embed viewer from the media's self link, which must
                // be non-null.
                Response.Success(
                    MediaViewerNavigation.Embed(
                        self = media.self!!,
                        mediaId = media.internalMediaId
                    )
                )
            }

            // Not supported on device
            MediaType.Flash -> Response.NotViewableOnMobile

            MediaType.Image -> Response.Success(media.toImageNavigation())
            MediaType.Pdf -> Response.Success(media.toPdfNavigation())

            MediaType.Excel,
            MediaType.Word,
            MediaType.Attachment,
            MediaType.Cheatsheet,
            MediaType.Powerpoint,
            -> if (media.convertedToPdf) {
                Response.Success(media.toPdfNavigation())
            } else {
                media.downloadAndGet()
            }
        }
    }

    /**
     * Builds the page link by placing externalMediaId in the path.
     */
    private fun Media.toSlideshareNavigation(): MediaViewerNavigation.Web {
        val url = "http://fr.slideshare.net/$externalMediaId"
        return MediaViewerNavigation.Web(url, internalMediaId)
    }

    private fun Media.toVimeoNavigation(): MediaViewerNavigation.Web {
        // The query parameters ask the player for autoplay and its API.
        val url = "https://player.vimeo.com/video/$externalMediaId?api=1&wmode=opaque&autoplay=1"
        return MediaViewerNavigation.Web(url, internalMediaId)
    }

    private fun Media.toImageNavigation(): MediaViewerNavigation.Image {
        // Unlike the other targets, image navigation also carries companyId.
        return MediaViewerNavigation.Image(internalMediaId, companyId)
    }

    private fun Media.toPdfNavigation(): MediaViewerNavigation.Pdf {
        return MediaViewerNavigation.Pdf(internalMediaId)
    }

    /**
     * Success needs content.local to be set. When the download result holds an error, it is
     * converted to M360Error and reported, then wrapped in Failure.
     */
    private suspend fun Media.downloadAndGet(): Response {
        return mediaContentRepository.downloadMediaContent(this)
            .map { content ->
                Response.Success(getLocalFileMediaNavigation(content.local!!.filePath, internalMediaId))
            }
            .getOrElse { throwable ->
                val error = throwable.toM360Error()
                error.report()
                Response.Failure(error)
            }
    }

    /**
     * The viewer is picked from the type detected from the file path, not the media's declared
     * type; e.g. a path detected as Video opens VideoFile, and anything other than Video or Image
     * falls back to LocaleFile.
     */
    private fun getLocalFileMediaNavigation(filePath: String, mediaId: Id<IMedia>): MediaViewerNavigation =
        when (MediaType.fromFile(filePath)) {
            MediaType.Video -> MediaViewerNavigation.VideoFile(filePath, mediaId)
            MediaType.Image -> MediaViewerNavigation.ImageFile(filePath, mediaId)
            else -> MediaViewerNavigation.LocaleFile(filePath, mediaId)
        }

    data class Request(
        val media: Media,
    )

    /**
     * get produces one of four outcomes: a navigation target, a media type not viewable on mobile,
     * a media type meant for an attempt, or a download error.
     */
    sealed interface Response {

        data class Success(
            val navigation: MediaViewerNavigation,
        ) : Response

        data object NotViewableOnMobile : Response

        data object ShouldBePlayedInAttempt : Response

        data class Failure(
            val error: M360Error,
        ) : Response
    }
}
