/*
 * Callbacks reporting a transfer's start, finish or error, with byte count and file path.
 */
package com.m360.mobile.media.core.boundary

interface MediaContentDownloadListener {
    fun onStart(byteQuantity: Long, filePath: String)
    fun onFinish(byteQuantity: Long, filePath: String)
    fun onError(byteQuantity: Long, filePath: String)
}
