/*
 * Each call gets the announced length and the target file. onError gets no exception, only that
 * same length and file.
 */
package com.m360.android.offline.download.utils

import java.io.File

/**
 * Told of one file's download by FileDownloader: its start and its end, with the length the
 * server announced.
 */
interface DownloadFileCallback {
    fun onStart(contentLength: Long, file: File)
    fun onFinish(contentLength: Long, file: File)
    fun onError(contentLength: Long, file: File)
}
