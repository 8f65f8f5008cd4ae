/*
 * Downloads files over HTTP through one background consumer thread fed by a concurrent map of
 * pending tasks, keyed by file name without extension. addDownloadTask stores a task and wakes the
 * consumer through downloadLock. The consumer drains the map and streams each response body to
 * disk through an okio sink held in currentSink, so cancelDownloadTask can close it mid-write.
 * Each transfer first opens a URL connection to read content length and type, then sends the real
 * request through the shared OkHttp client. Thumbnails skip the queue and download on the caller's
 * thread.
 */
package com.m360.android.offline.download

import com.m360.android.core.network.api.Api
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.offline.download.utils.DownloadFileCallback
import com.m360.android.offline.download.utils.FileExtensionUtils
import com.m360.mobile.util.log.Logger
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink

class FileDownloader(private val pathProvider: MediaPathProvider) {

    private class DownloadTask(
        val id: String,
        val url: URL,
        val callback: DownloadCallback,
        val file: File,
        val fileCallback: DownloadFileCallback?
    )

    private val client: OkHttpClient = Api.getInstance().okHttpClient
    private val downloadLock = Object()

    /**
     * Set only while writeToFile streams a body; volatile so that a cancel on another thread sees
     * the live sink and closes it, which ends the in-progress write with an exception.
     */
    @Volatile
    private var currentSink: BufferedSink? = null
    /**
     * Key of the task the consumer is processing; cancelDownloadTask compares against it so only a
     * cancel for that same name closes the sink.
     */
    @Volatile
    private var currentFileName: String? = null
    /**
     * Keyed by getFileName, so a new task whose file shares a base name replaces the pending one:
     * video.mp4 and video.webm both map to video.
     */
    private val downloadTasks = ConcurrentHashMap<String, DownloadTask>()

    companion object {
        private const val CONSUMER_THREAD_WAIT_TIME = 500L
        private const val DEFAULT_CONTENT_LENGTH = 10000L
    }

    // consumer thread
    private val downloadThread = Thread(Runnable {
        val waitTime = CONSUMER_THREAD_WAIT_TIME
        while (true) {
            try {
                Thread.sleep(waitTime)
                // Repeats until the map is empty, so tasks added during a pass are still handled
                // even if the weakly consistent key iteration missed them.
                while (downloadTasks.size > 0) {
                    for (id in downloadTasks.keys) {
                        download(id)
                    }
                }
                // Waits for a producer's notify only while the queue is empty, so a task queued
                // after the drain is picked up without one.
                synchronized(downloadLock) {
                    if (downloadTasks.isEmpty()) downloadLock.wait()
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    })


    init {
        downloadThread.start()
    }

    // producer thread
    fun addDownloadTask(
        id: String,
        file: File,
        url: URL,
        callback: DownloadCallback,
        fileCallback: DownloadFileCallback?
    ) {
        downloadTasks[getFileName(file)] = DownloadTask(
            id,
            url,
            callback,
            file,
            fileCallback
        )

        // The notify runs on a throwaway thread, so this method returns without taking
        // downloadLock; a notify sent before the consumer waits does no harm, because the consumer
        // checks isEmpty under the lock first.
        object : Thread() {
            override fun run() {
                super.run()
                synchronized(downloadLock) {
                    downloadLock.notify()
                }
            }
        }.start()
    }

    /**
     * Removing the entry first means the consumer's IOException branch finds it gone and skips
     * callback.error. The sink is closed only when this name is the one downloading right now.
     */
    fun cancelDownloadTask(fileName: String) {
        val task = downloadTasks.remove(fileName)
        if (currentFileName != null && currentFileName == fileName && currentSink != null) {
            try {
                currentSink?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        task?.let { it.callback.cancel(it.id) }
    }

    @Throws(IOException::class)
    fun downloadThumb(id: String, url: URL, callback: DownloadFileCallback) =
        getHeaderFields(url).let {
            val contentType = FileExtensionUtils.getExtension(it.contentType) ?: ""
            download(pathProvider.getThumbnailPath(id, contentType), url, it, callback)
        }


    /**
     * Runs on the consumer thread. The task is removed from the map, whether it succeeds,
     * fails or is missing, unless a newer task has replaced it.
     */
    private fun download(fileName: String) {
        downloadTasks[fileName].let {
            currentFileName = fileName
            if (it != null)
                try {
                    download(it.file, it.url, it.fileCallback)
                    it.callback.finished(it.id)
                } catch (x: IOException) {
                    // Reports an error only if this task is still the map's entry, so a cancel or
                    // a same-key replacement suppresses it.
                    if (downloadTasks[fileName] === it) it.callback.error(x, it.id)
                    x.printStackTrace()
                } catch (x: IllegalStateException) {
                    it.callback.cancel(it.id)
                    x.printStackTrace()
                } finally {
                    // The two-argument remove deletes the entry only if it still maps to this
                    // task, so a task queued under the same key during the download is kept.
                    downloadTasks.remove(fileName, it)
                }
            else
                downloadTasks.remove(currentFileName!!)
            currentFileName = null
        }
    }

    @Throws(IOException::class)
    private fun download(
        file: File,
        url: URL,
        headerFields: HeaderFields,
        fileCallback: DownloadFileCallback?
    ): File? {
        Logger.i(this, "FileManager download(" + file.absolutePath + ", " + url + ")")
        // This length comes from the earlier header request, not from this response; it is the
        // value onStart, onFinish and onError receive.
        val contentLength = headerFields.contentLength
        val response = callUrl(url)
        if (!response.isSuccessful) {
            Logger.e(this, "Error ! request failed : $url")
            // The status code becomes the exception message; FileManager.storeThumbnail treats a
            // message of 404 as success.
            throw IOException("" + response.code)

        }

        fileCallback?.onStart(contentLength, file)
        tryToWriteToFile(response, file, fileCallback, headerFields)
        fileCallback?.onFinish(contentLength, file)
        return file
    }

    @Throws(IOException::class)
    private fun tryToWriteToFile(
        response: Response,
        file: File,
        fileCallback: DownloadFileCallback?,
        headerFields: HeaderFields
    ) {
        // Both failure kinds notify fileCallback and delete the partial file, then rethrow as
        // IOException, so callers of this step only deal with IOException.
        try {
            writeToFile(response, file)
        } catch (e: IOException) {
            handleDownloadError(fileCallback, headerFields, file)
            throw IOException(e)
        } catch (e: IllegalStateException) {
            handleDownloadError(fileCallback, headerFields, file)
            throw IOException(e)
        }

    }

    private fun handleDownloadError(
        fileCallback: DownloadFileCallback?,
        headerFields: HeaderFields,
        file: File
    ) {
        fileCallback?.onError(headerFields.contentLength, file)
        file.delete()
    }

    @Throws(IOException::class)
    private fun download(file: File, url: URL, callback: DownloadFileCallback?) {
        download(file, url, getHeaderFields(url), callback)
    }

    private fun getHeaderFields(url: URL): HeaderFields {
        val headerFields = HeaderFields()
        val conn = url.openConnection()
        conn.connect()
        val contentLength = conn.getHeaderField("content-length")
        // A missing, empty or -1 length falls back to DEFAULT_CONTENT_LENGTH (10000); a
        // non-numeric value makes parseLong throw NumberFormatException.
        if (contentLength != null && contentLength.isNotEmpty() && (contentLength != "-1")) {
            headerFields.contentLength = java.lang.Long.parseLong(contentLength)
        } else {
            headerFields.contentLength = DEFAULT_CONTENT_LENGTH
        }
        headerFields.contentType = conn.contentType
        return headerFields
    }


    @Throws(IOException::class)
    private fun callUrl(url: URL): Response {
        return client.newCall(Request.Builder().url(url).build()).execute()
    }

    private fun getFileName(file: File): String {
        val name = file.name
        // Strips only the last extension: clip.v2.mp4 gives clip.v2. The name must contain a dot,
        // since lastIndexOf returns -1 otherwise and substring(0, -1) throws.
        val end = name.lastIndexOf(".")
        return name.substring(0, end)
    }

    @Throws(IOException::class)
    private fun writeToFile(response: Response, file: File) {
        val contentLength = response.header("content-length")
        // Publishing the sink before writeAll lets cancelDownloadTask close it from another thread
        // while the body is still streaming.
        currentSink = file.sink().buffer()
        currentSink!!.writeAll(response.body!!.source())
        currentSink!!.close()
        currentSink = null

        Logger.i(
            this, "returning file \n" +
                    "contentLength = " + contentLength + "\n" +
                    "file size = " + file.length()
        )
    }

    private inner class HeaderFields {
        internal var contentType: String? = null
        internal var contentLength: Long = 0
    }
}
