package com.m360.mobile.media.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import com.m360.mobile.util.mapCatching
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.map

/**
 * Loads the PDF file of a media, accepting a media record up to seven days old, and downloads its content.
 */
public class LoadPdfFileInteractor(
    private val mediaRepository: MediaRepository,
    private val mediaContentRepository: MediaContentRepository,
) {

    /**
     * Loads the PDF from [Request.mediaId].
     */
    public suspend fun load(request: Request): Response {
        // A stored media record up to seven days old is accepted here, whatever freshness the
        // caller wants.
        return mediaRepository.getMedia(request.mediaId, 7.toDuration(DurationUnit.DAYS))
            .mapCatching { media ->
                check(media.mediaType == MediaType.Pdf || media.convertedToPdf) { "Not a PDF compatible Media" }
                // A media that is not a PDF but was converted to PDF is accepted too. Any other
                // type fails the check, and recover turns that into a Failure.
                media
            }
            .flatMap { media ->
                mediaContentRepository.downloadMediaContent(media)
                    .map { content -> media to content }
            }
            .mapCatching { (media, content) ->
                val filePath = content.local!!.filePath
                // If the downloaded content has no local copy, the !! throws inside tryMap and the
                // call ends as a reported Failure, not a crash.
                Response.Success(filePath, media.isDownloadableByUser)
            }
            .getOrElse { error ->
                error.toM360Error()
                    .also(::report)
                    .let(Response::Failure)
            }
    }

    /**
     * A light object containing the required data to load a media.
     */
    public data class Request(
        val mediaId: Id<IMedia>,
    )

    /**
     * Success carries the local file path and whether the user may download the file.
     */
    public sealed class Response {

        /**
         * The PDF file of the [Media] was successfully loaded.
         */
        public data class Success(val filePath: String, val isDownloadable: Boolean) : Response()

        /**
         * An [M360Error] occurred while loading the [Media].
         */
        public data class Failure(val error: M360Error) : Response()
    }
}
