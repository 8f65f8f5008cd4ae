/*
 * Checks whether a file path points to an acceptable video. The file must first have an extension
 * from the allowed list. Its metadata duration must then lie between 3,000 and 14,400,000 ms, with
 * both bounds included. Any exception during these checks is reported as NotAVideo.
 */
package com.m360.mobile.player.courseplayer.core.interactor

import com.m360.mobile.util.File
import com.m360.mobile.util.MediaMetadataExtractor
import com.m360.mobile.util.duration
import com.m360.mobile.util.extension

class ValidateVideoInteractor() {

    sealed class Response {
        data object Success : Response()
        data class Failure(val error: VideoError) : Response()

        enum class VideoError {
            NotAVideo,
            TooLong,
            TooShort,
        }
    }

    private val validVideoExtensions = listOf(
        "3gp",
        "avi",
        "flv",
        "m2ts",
        "m4v",
        "mov",
        "mkv",
        "mp4",
        "mpeg",
        "mpg",
        "mts",
        "vob",
        "webm",
        "wmv",
    )

    operator fun invoke(filePath: String): Response = kotlin.runCatching {
        val file = File(filePath)

        if (!validVideoExtensions.contains(file.extension())) {
            return Response.Failure(Response.VideoError.NotAVideo)
        }

        // A missing duration counts as 0, so it fails as TooShort. For example, 2,500 ms gives
        // TooShort, exactly 14,400,000 ms passes, and 14,400,001 ms gives TooLong.
        val duration = MediaMetadataExtractor(file).duration() ?: 0L

        if (duration < MIN_VIDEO_LENGTH_IN_MILLIS) {
            return Response.Failure(Response.VideoError.TooShort)
        }

        if (duration > MAX_VIDEO_LENGTH_IN_MILLIS) {
            return Response.Failure(Response.VideoError.TooLong)
        }

        Response.Success
    }.getOrElse { Response.Failure(Response.VideoError.NotAVideo) }

    companion object {
        const val MAX_VIDEO_LENGTH_IN_MILLIS: Long = 14400000 // 240min
        const val MIN_VIDEO_LENGTH_IN_MILLIS: Long = 3000 // 3sec
    }
}
