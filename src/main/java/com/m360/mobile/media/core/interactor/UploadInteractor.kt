package com.m360.mobile.media.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.MediaSource
import com.m360.mobile.media.core.entity.MediaToUpload
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.conflate

class UploadInteractor(private val mediaRepository: MediaRepository) {
    data class Request(
        val mediaToUpload: MediaToUpload,
        val source: MediaSource,
        val language: String,
    )

    sealed class Status {
        data class Success(val mediaId: Id<IMedia>) : Status()
        data class Failure(val error: M360Error) : Status()
        data class Uploading(val progress: Int) : Status()
        object UploadedAndProcessing : Status()
    }

    /**
     * The flow is cold: nothing uploads until it is collected, and each collection starts a new
     * upload.
     */
    suspend fun upload(request: Request): Flow<Status> = coroutineScope {
        channelFlow {
            val mediaIdEither = mediaRepository.uploadMedia(
                request.mediaToUpload,
                request.source,
                request.language,
            ) { progress ->
                // Progress callbacks are not suspending, so each update is offered without suspending;
                // the flow is conflated, so an offer never fails and a slow collector gets the latest.
                // A progress of exactly 100 means the bytes are sent but the server still has
                // work, so it maps to UploadedAndProcessing rather than Uploading.
                if (progress == 100) {
                    channel.trySend(Status.UploadedAndProcessing)
                } else {
                    channel.trySend(Status.Uploading(progress))
                }
            }
            // The final status is sent once uploadMedia returns; progress updates offered after
            // the channel closes are dropped.
            channel.send(
                when (mediaIdEither) {
                    is Either.First -> Status.Success(mediaIdEither.value)
                    is Either.Second -> mediaIdEither.value.toM360Error().let {
                        // Failures are reported here as well as emitted, so collectors need not
                        // report them again.
                        it.report()
                        Status.Failure(it)
                    }
                },
            )
        }.conflate()
    }
}
