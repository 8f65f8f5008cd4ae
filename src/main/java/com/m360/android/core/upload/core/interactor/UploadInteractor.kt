/*
 * Wraps the callback-based UploadManager in one suspending call. upload builds an UploadTask from
 * the file path and passes it to the manager with a result callback and a progress listener. It
 * then waits on a local unbounded channel that the result callback feeds. Progress is relayed to
 * the optional ProgressListener on the main dispatcher, capped at 99.
 */
package com.m360.android.core.upload.core.interactor

import com.m360.android.core.upload.core.boundary.UploadCallback
import com.m360.android.core.upload.core.boundary.UploadManager
import com.m360.android.core.upload.core.boundary.UploadProgressListener
import com.m360.android.core.upload.core.entity.UploadError
import com.m360.android.core.upload.core.entity.UploadTask

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking

internal class UploadInteractor @Inject constructor(private val uploadManager: UploadManager) {
    fun interface ProgressListener {
        fun onUploadProgress(progress: Int)
    }

    data class Request(val filePath: String)

    sealed class Response {
        data class Success(val mediaId: String) : Response()

        data class Failure(val error: UploadError) : Response()
    }

    /**
     * The caller's coroutine stays suspended until the manager invokes onOneUploadSuccess or
     * onUploadFail; any later result sent to the channel is never read.
     */
    suspend fun upload(request: Request, progressListener: ProgressListener? = null): Response {
        val fileToUpload = File(request.filePath)
        val task = UploadTask.fromFile(fileToUpload)
        val responseChannel = Channel<Response>(Channel.UNLIMITED)

        val uploadCallback = object : UploadCallback {
            override fun onOneUploadSuccess(oldMediaId: String?, newMediaId: String) {
                // The callback is not a suspend function, so the send is moved into a coroutine;
                // the channel is unbounded, so trySendBlocking returns without waiting for a receiver.
                GlobalScope.launch {
                    responseChannel.trySendBlocking(
                        Response.Success(
                            mediaId = newMediaId,
                        ),
                    )
                }
            }

            // The failed task argument is not passed on; the caller receives only the UploadError
            // inside a Failure.
            override fun onUploadFail(
                task: UploadTask,
                uploadError: UploadError,
            ) {
                GlobalScope.launch {
                    responseChannel.trySendBlocking(
                        Response.Failure(
                            error = uploadError,
                        ),
                    )
                }
            }
        }

        val uploadProgressListener = object : UploadProgressListener {
            override fun onUploadProgressUpdated(progress: Int) {
                GlobalScope.launch {
                    // Each update is posted from its own coroutine and switched to the main
                    // dispatcher, so the caller's listener runs on the main thread.
                    withContext(Dispatchers.Main) {
                        // The cap means a raw progress of 100 or 120 is reported as 99, while 42
                        // passes through unchanged.
                        progressListener?.onUploadProgress(progress.coerceAtMost(MAX_UPLOAD_PERCENT))
                    }
                }
            }

            // The cancel function handed over here is not kept; cancellation goes through cancel()
            // instead.
            override fun onUploadStarted(cancelCallback: () -> Unit) {
            }

            override fun onUploadFinished() {
            }
        }

        uploadManager.upload(
            task = task,
            callback = uploadCallback,
            uploadProgressListener = uploadProgressListener,
        )

        // Suspends until one callback sends a result; the channel is unbounded, so no sender
        // waits for this receive, and only the first Success or Failure becomes the return value.
        return responseChannel.receive()
    }

    /**
     * A suspended upload call resumes only if the manager then reports a result through the
     * callback.
     */
    fun cancel() {
        uploadManager.cancelUploads()
    }

    companion object {
        private const val MAX_UPLOAD_PERCENT = 99
    }
}
