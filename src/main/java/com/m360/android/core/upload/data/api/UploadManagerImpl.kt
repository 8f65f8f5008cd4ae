/*
 * Sends a batch of upload tasks to the API and reports each outcome through an optional callback,
 * with one concurrent blocking call per task. While a call runs, it is kept in a shared map keyed
 * by the call, so cancel requests can find it. The entry is removed when the call ends in a
 * success or an IOException. Each task's byte progress feeds one counter shared by the batch, and
 * the listener receives that counter's running total. The listener hears onUploadStarted before
 * any work begins and onUploadFinished once every task in the batch has completed.
 */
package com.m360.android.core.upload.data.api

import com.m360.android.core.network.api.Api
import com.m360.android.core.network.api.FileSizeNotAffordable
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.core.network.upload.CountingFileRequestBody
import com.m360.android.core.upload.core.boundary.UploadCallback
import com.m360.android.core.upload.core.boundary.UploadManager
import com.m360.android.core.upload.core.boundary.UploadProgressListener
import com.m360.android.core.upload.core.entity.UploadResponse
import com.m360.android.core.upload.core.entity.UploadError
import com.m360.android.core.upload.core.entity.UploadTask
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import retrofit2.Call

class UploadManagerImpl @Inject constructor() : UploadManager {

    /**
     * Map that contains every document that is currently uploading in order to cancel it.
     */
    private val uploadingDocuments = ConcurrentHashMap<Call<UploadResponse>, UploadTask>()

    /**
     * Cancels every call in the map, including calls from other batches that are still running;
     * each cancelled call then reports CANCELLED from its own coroutine.
     */
    override fun cancelUploads() = uploadingDocuments.forEach { it.key.cancel() }

    override fun cancelUpload(id: String) {
        // Only the first entry whose task has this local media id is cancelled; an unknown id does
        // nothing.
        uploadingDocuments.entries.find { it.value.localMediaId == id }?.key?.cancel()
    }

    override fun upload(
        tasks: List<UploadTask>,
        callback: UploadCallback?,
        uploadProgressListener: UploadProgressListener?
    ) {
        // An empty list is skipped here, so the listener gets neither a start nor a finish for it.
        if (tasks.isNotEmpty()) {
            startUpload(tasks, callback, uploadProgressListener)
        }
    }

    override fun upload(
        task: UploadTask,
        callback: UploadCallback?,
        uploadProgressListener: UploadProgressListener?
    ) {
        startUpload(listOf(task), callback, uploadProgressListener)
    }

    private fun startUpload(
        tasks: List<UploadTask>,
        callback: UploadCallback?,
        uploadProgressListener: UploadProgressListener?,
    ) {
        // Hands the listener a reference to cancelUploads, so cancelling from there stops all
        // ongoing calls, not just this batch's.
        uploadProgressListener?.onUploadStarted(::cancelUploads)

        // Returns at once; the batch runs in a global coroutine that is not tied to any caller's
        // lifecycle.
        GlobalScope.launch {
            uploadAllTasks(tasks, uploadProgressListener, callback)
        }
    }

    internal suspend fun uploadAllTasks(
        tasks: List<UploadTask>,
        uploadProgressListener: UploadProgressListener?,
        callback: UploadCallback?,
    ) {
        val filesNumber = tasks.size
        // Each batch gets its own counter, shared by all of its tasks' progress listeners, so
        // other batches never add to it.
        val batchProgress = AtomicInteger()
        val deferredTasks = tasks.map { task ->
            GlobalScope.async(Dispatchers.IO) {
                uploadTask(uploadProgressListener, callback, task, filesNumber, batchProgress)
            }
        }
        // Waits for every task, so onUploadFinished always comes after the batch's last success or
        // failure callback.
        deferredTasks.awaitAll()

        uploadProgressListener?.onUploadFinished()
    }

    internal fun uploadTask(
        uploadProgressListener: UploadProgressListener?,
        callback: UploadCallback?,
        uploadTask: UploadTask,
        filesNumber: Int,
        batchProgress: AtomicInteger,
    ) {
        try {
            val call = Api.instance.getUploadFileCall(
                fileToUpload = uploadTask.file,
                fileUploadProgressListener = FileUploadProgressListener(
                    filesNumber = filesNumber,
                    batchProgress = batchProgress,
                    uploadProgressListener = uploadProgressListener,
                )
            )
            // The call is registered before it runs, so a cancel issued during the request can
            // reach it.
            uploadingDocuments[call] = uploadTask
            executeUploadCall(call, callback, uploadTask)
        } catch (exception: FileSizeNotAffordable) {
            // The task is reported with FILE_SIZE_NOT_AFFORDABLE, and the other tasks in the batch
            // carry on.
            callback?.onUploadFail(uploadTask, UploadError.FILE_SIZE_NOT_AFFORDABLE)
        }
    }

    private fun executeUploadCall(
        call: Call<UploadResponse>,
        callback: UploadCallback?,
        uploadTask: UploadTask,
    ) {
        try {
            // execute blocks its IO thread until the response arrives, which is why each task gets
            // its own async job.
            call.execute()
                .requireSuccessAndBody()
                .apply { onUploadCallSucceed(callback, call, this, uploadTask.localMediaId) }
        } catch (exception: IOException) {
            onUploadCallFailed(call, callback, uploadTask)
        }
    }

    private fun onUploadCallFailed(call: Call<UploadResponse>,
                                   callback: UploadCallback?,
                                   task: UploadTask) {
        // A cancelled call also ends in an IOException, so isCanceled is what tells a cancellation
        // apart from a network failure.
        callback?.onUploadFail(task, if (call.isCanceled) UploadError.CANCELLED else UploadError.DEFAULT)
        finishUploadTaskUpload(call)
    }

    private fun onUploadCallSucceed(callback: UploadCallback?,
                                    call: Call<UploadResponse>,
                                    uploadResponse: UploadResponse,
                                    oldMediaId: String?
    ) {
        // Passes the task's local media id together with the id the server assigned, so the caller
        // can map one to the other.
        callback?.onOneUploadSuccess(oldMediaId, uploadResponse.id)
        finishUploadTaskUpload(call)
    }

    /**
     * Returns the removed task, or null if the call was not in the map.
     */
    private fun finishUploadTaskUpload(call: Call<UploadResponse>): UploadTask? =
        uploadingDocuments.remove(call)

    /**
     * One instance is created per task; it carries the batch size and the batch's shared counter.
     */
    private inner class FileUploadProgressListener(
        private val filesNumber: Int,
        private val batchProgress: AtomicInteger,
        private val uploadProgressListener: UploadProgressListener?,
    ) : CountingFileRequestBody.ProgressListener {

        override fun onTransferred(newProgress: Int, diffProgress: Int) {
            // Each listener belongs to one task and adds that task's progress divided by the number
            // of files to the batch's shared counter, so the shares add up to an overall figure.
            // For example, with 4 files a step of 10 goes up by 2. Integer division drops the
            // remainder, so a step of 3 across 4 files adds 0 and the total can end below the full
            // value.
            val uploadGlobalProgress = batchProgress.addAndGet(diffProgress / filesNumber)
            // The value passed on is the batch total, not this file's own progress.
            uploadProgressListener?.onUploadProgressUpdated(uploadGlobalProgress)
        }
    }

    companion object {
        const val TAG = "UploadManagerImpl"
    }
}
