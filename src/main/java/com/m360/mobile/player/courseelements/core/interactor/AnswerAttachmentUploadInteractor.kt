/*
 * Uploads answer attachments as course media and reports the result against the attachment's local
 * media id. Both public upload overloads end in the private upload. When not offline, it picks the
 * content language, runs the media upload in an async child, stores that child in job and awaits
 * it. cancel stops whatever job holds.
 */
package com.m360.mobile.player.courseelements.core.interactor

import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.MediaSource
import com.m360.mobile.media.core.entity.MediaToUpload
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.map
import kotlin.math.min
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Interactor to upload answer attachments as media.
 * The running upload can be stopped with [cancel].
 */
class AnswerAttachmentUploadInteractor(
    private val courseRepository: CourseRepository,
    val mediaRepository: MediaRepository,
    private val localeRepository: LocaleRepository,
    private val offline: Boolean,
) {

    /**
     * Set only once an upload's async child exists and cleared only by cancel, so it can still
     * hold a finished upload.
     */
    private var job: Job? = null

    sealed class Request {
        data class UploadAttachment(val attachment: Attachment, val courseId: Id<ICourse>) : Request()
        data class UploadFile(val filePath: String, val courseId: Id<ICourse>) : Request()
    }

    sealed class Response {
        data class Success(val localAttachmentId: String, val attachment: Attachment) : Response()
        data class Failure(val localAttachmentId: String) : Response()
    }

    suspend fun upload(request: Request.UploadAttachment, uploadListener: AttachmentUploadListener?): Response {
        // Already uploaded attachments skip the network. Ones without a file path fail at once,
        // which also keeps the later filePath!! from throwing on this path.
        if(request.attachment.isUploaded()) return Response.Success(request.attachment.mediaId, request.attachment)
        if(request.attachment.filePath == null) return Response.Failure(request.attachment.mediaId)
        return upload(request.attachment, request.courseId, uploadListener)
    }

    suspend fun upload(request: Request.UploadFile, uploadListener: AttachmentUploadListener? = null): Response {
        // The listener learns of the new local attachment before any upload starts.
        val attachment = Attachment.Factory.createOfflineAttachment(request.filePath)
        uploadListener?.onAttachmentCreated(attachment)
        return upload(attachment, request.courseId, uploadListener)
    }

    private suspend fun upload(
        attachment: Attachment,
        courseId: Id<ICourse>,
        uploadListener: AttachmentUploadListener?,
    ): Response {

        // Offline, the unchanged local attachment is reported as a Success without uploading
        // anything.
        if(offline) {
            return Response.Success(attachment.mediaId, attachment)
        }

        return coroutineScope {
            // If the course can't be loaded, getOrNull gives null and the language comes from the
            // locale repository.
            val course = courseRepository.getCourse(courseId, Duration.ZERO).getOrNull()
            val language = course?.currentLanguage ?: localeRepository.currentContentLanguage
            // Progress is capped by min, so a reported 100 reaches the listener as 99. On success
            // the result keeps the local id and copies the attachment with the server media id.
            // Any failure becomes Failure.
            val deferred = async {
                mediaRepository.uploadMedia(
                    MediaToUpload.fromFile(attachment.filePath!!),
                    source = MediaSource(courseId.raw, MediaSource.Collection.Course),
                    language = language,
                    progressListener = { progress -> uploadListener?.onUploadProgress(attachment, min(progress, MAX_UPLOAD_PERCENT)) },
                )
                    .map { mediaId -> Response.Success(attachment.mediaId, attachment.copy(mediaId.raw)) }
                    .getOrDefault(Response.Failure(attachment.mediaId))
            }
            // Stored before awaiting so cancel can stop the running child. Cancelling it makes
            // await throw rather than return a Response.
            job = deferred
            deferred.await()
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }

    companion object {
        private const val MAX_UPLOAD_PERCENT = 99
    }

    /**
     * onAttachmentCreated is only called for UploadFile requests.
     */
    interface AttachmentUploadListener {
        fun onAttachmentCreated(attachment: Attachment)
        fun onUploadProgress(attachment: Attachment, progress: Int)
    }
}
