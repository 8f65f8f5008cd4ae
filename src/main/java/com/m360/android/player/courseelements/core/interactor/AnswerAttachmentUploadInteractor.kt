/*
 * Uploads one answer attachment through an UploadManager and turns its callback-based result into
 * a single suspended Response. Both public upload methods feed the private upload. The file
 * variant first builds an offline attachment and reports it to the listener. The attachment
 * variant returns early for attachments that are already uploaded or have no file. When offline,
 * the attachment is returned as a success without contacting the manager; otherwise the manager's
 * callbacks push a result into a channel that the coroutine waits on, while progress goes to the
 * listener on the main dispatcher.
 */
package com.m360.android.player.courseelements.core.interactor

import com.m360.android.core.attachment.core.entity.Attachment
import com.m360.android.core.upload.core.boundary.UploadCallback
import com.m360.android.core.upload.core.boundary.UploadManager
import com.m360.android.core.upload.core.boundary.UploadProgressListener
import com.m360.android.core.upload.core.entity.UploadError
import com.m360.android.core.upload.core.entity.UploadTask
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The offline flag, fixed at construction, decides for every call whether the upload manager is
 * used at all.
 */
class AnswerAttachmentUploadInteractor(
    private val uploadManager: UploadManager,
    private val offline: Boolean
) {
    sealed class Request {
        data class UploadFile(val filePath: String) : Request()

        data class UploadAttachment(val attachment: Attachment) : Request()
    }

    sealed class Response {
        /**
         * localAttachmentId is the mediaId the attachment had before uploading, so callers can
         * match the result to their local item even though attachment may carry a new id.
         */
        data class Success(val localAttachmentId: String, val attachment: Attachment) : Response()

        data class Failure(val localAttachmentId: String, val error: UploadError) : Response()
    }

    interface AttachmentUploadListener {
        fun onAttachmentCreated(attachment: Attachment)

        fun onUploadProgress(attachment: Attachment, progress: Int)
    }

    suspend fun upload(
        request: Request.UploadAttachment,
        uploadListener: AttachmentUploadListener?
    ): Response {
        // An already uploaded attachment needs no network work, so its own mediaId serves as the
        // local id.
        if (request.attachment.isUploaded()) {
            return Response.Success(request.attachment.mediaId, request.attachment)
        }

        // Without a local file there is nothing to send, so the call fails with
        // UploadError.DEFAULT before reaching the manager.
        if (request.attachment.file == null) {
            return Response.Failure(request.attachment.mediaId, UploadError.DEFAULT)
        }

        return upload(attachment = request.attachment, uploadListener = uploadListener)
    }

    suspend fun upload(
        request: Request.UploadFile,
        uploadListener: AttachmentUploadListener? = null
    ): Response {
        val fileToUpload = File(request.filePath)
        val attachment = Attachment.Factory.createOfflineAttachment(fileToUpload)
        // The listener hears about the new attachment before any upload or progress event, so it
        // can show the item first.
        uploadListener?.onAttachmentCreated(attachment)

        return upload(attachment = attachment, uploadListener = uploadListener)
    }

    private suspend fun upload(
        attachment: Attachment,
        uploadListener: AttachmentUploadListener?
    ): Response = withContext(Dispatchers.IO) {
        if (offline) {
            return@withContext Response.Success(attachment.mediaId, attachment)
        }

        val tasks = UploadTask.Factory.fromAttachments(listOf(attachment))
        val channel = Channel<Response>(Channel.UNLIMITED)
        uploadManager.upload(tasks, object : UploadCallback {
            // The success keeps the pre-upload mediaId as localAttachmentId and puts newMediaId
            // into the copied attachment.
            override fun onOneUploadSuccess(oldMediaId: String?, newMediaId: String) {
                GlobalScope.launch {
                    channel.trySendBlocking(
                        Response.Success(
                            localAttachmentId = attachment.mediaId,
                            attachment = attachment.copy(newMediaId)
                        )
                    )
                }
            }

            override fun onUploadFail(task: UploadTask, uploadError: UploadError) {
                GlobalScope.launch {
                    channel.trySendBlocking(
                        Response.Failure(
                            localAttachmentId = attachment.mediaId,
                            error = uploadError
                        )
                    )
                }
            }
        }, object : UploadProgressListener {
            override fun onUploadStarted(cancelCallback: () -> Unit) {
            }

            override fun onUploadProgressUpdated(progress: Int) {
                GlobalScope.launch {
                    // Progress is delivered on the main dispatcher, so listener code may touch the
                    // UI.
                    withContext(Dispatchers.Main) {
                        uploadListener?.onUploadProgress(
                            attachment = attachment,
                            progress = min(progress, MAX_UPLOAD_PERCENT)
                        )
                    }
                }
            }

            override fun onUploadFinished() {
            }
        })
        // Suspends until one of the upload callbacks sends a response. The channel is unlimited,
        // so no sender waits for this receive to take its value. Only the first response is
        // received.
        return@withContext channel.receive()
    }

    suspend fun cancel(request: Request.UploadAttachment) {
        withContext(Dispatchers.IO) {
            // The manager cancels the uploads it is running; this request carries no upload id.
            uploadManager.cancelUploads()
        }
    }

    companion object {

        /**
         * Upper bound on progress values passed to AttachmentUploadListener.onUploadProgress.
         */
        private const val MAX_UPLOAD_PERCENT = 99
    }
}
