/*
 * Turns UploadManager's callback-based upload of one file into a single suspending call. upload
 * wraps the request path in an UploadTask and registers a callback that sends success or failure
 * into a rendezvous channel. It then suspends on receive until one of those results arrives.
 * Progress updates are capped and passed to the optional listener on the main dispatcher. cancel
 * forwards to the manager's cancelUploads.
 */
package com.m360.android.core.upload.interactor

import com.m360.android.core.upload.core.boundary.UploadCallback
import com.m360.android.core.upload.core.boundary.UploadManager
import com.m360.android.core.upload.core.boundary.UploadProgressListener
import com.m360.android.core.upload.core.entity.UploadError
import com.m360.android.core.upload.core.entity.UploadTask
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PostAttachmentUploadInteractor @Inject constructor(
    private val uploadManager: UploadManager
) {

    suspend fun upload(
        request: Request,
        progressListener: ProgressListener? = null
    ): Response {
        val file = File(request.filePath)
        val uploadTask = UploadTask.fromFile(file)
        // Suspends the caller until the upload callback reports a result
        val channel = Channel<Response>(Channel.RENDEZVOUS)
        val callback = object : UploadCallback {
            // Only newMediaId goes into the result; oldMediaId is not used.
            override fun onOneUploadSuccess(oldMediaId: String?, newMediaId: String) {
                GlobalScope.launch {
                    channel.trySendBlocking(Response.Success(newMediaId))
                }
            }

            override fun onUploadFail(task: UploadTask, uploadError: UploadError) {
                GlobalScope.launch {
                    channel.trySendBlocking(Response.Failure(uploadError))
                }
            }
        }

        val uploadProgressListener = object : UploadProgressListener {
            override fun onUploadProgressUpdated(progress: Int) {
                GlobalScope.launch {
                    withContext(Dispatchers.main) {
                        // Values above 99 are reported as 99, so a reported 100 is passed on as 99
                        // while 42 stays 42.
                        progressListener?.onUploadProgress(minOf(progress, MAX_UPLOAD_PERCENT))
                    }
                }
            }

            override fun onUploadFinished() {
            }

            override fun onUploadStarted(cancelCallback: () -> Unit) {
            }
        }

        uploadManager.upload(uploadTask, callback, uploadProgressListener)
        // Returns the first Success or Failure the callback sends.
        return channel.receive()
    }

    fun cancel() {
        uploadManager.cancelUploads()
    }

    data class Request(val filePath: String)

    sealed class Response {
        data class Success(val mediaId: String) : Response()
        data class Failure(val error: UploadError) : Response()
    }

    interface ProgressListener {
        fun onUploadProgress(progress: Int)
    }

    companion object {
        /**
         * Upper bound applied to every progress value before it reaches the listener.
         */
        private const val MAX_UPLOAD_PERCENT = 99
    }
}
