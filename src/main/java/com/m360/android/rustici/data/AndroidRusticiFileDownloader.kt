/*
 * Downloads a URL with the given Ktor client into a local file, reporting Started, then Progress
 * as bytes arrive, then Ended once the file is fully written. It returns the destination path on
 * success. Any thrown exception becomes a Failure, and onSecond then emits Failed.
 */
package com.m360.android.rustici.data

import com.m360.mobile.rustici.data.RusticiFileDownloader
import com.m360.mobile.rustici.data.RusticiFileDownloader.State
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpHeaders
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.streams.writePacket
import java.io.File
import com.m360.mobile.util.onSecond

class AndroidRusticiFileDownloader(
    private val httpClient: HttpClient,
) : RusticiFileDownloader {

    override suspend fun downloadFile(
        sourcePath: String,
        destinationPath: String,
        onStateChange: (State) -> Unit,
    ): Either<String, Throwable> {
        return try {
            onStateChange(State.Started)
            val channel = httpClient.get(sourcePath) {
                headers {
                    append(HttpHeaders.Accept, "*/*")
                }

                // Progress is downloaded bytes divided by content length, e.g. 512 of 2048 gives
                // 0.25, and a zero length reports 0.0.
                onDownload { bytesSentTotal, contentLength ->
                    val progress = contentLength.takeIf { it != 0L }?.let { bytesSentTotal.toDouble() / it } ?: 0.0
                    // Ended is reported only once the body is written to disk, below.
                    onStateChange(State.Progress(progress))
                }
            }.bodyAsChannel()

            File(destinationPath).write(channel)
            onStateChange(State.Ended(destinationPath))

            Success(destinationPath)
        } catch (t: Throwable) {
            Failure(t)
        }.onSecond {
            // TODO: Define proper errors to send back to ui
            onStateChange(State.Failed)
        }
    }

    private suspend fun File.write(channel: ByteReadChannel) {
        outputStream().use {
            // Each pass reads at most DEFAULT_BUFFER_SIZE bytes until the channel closes, so the
            // body streams to disk instead of being held whole in memory.
            while (!channel.isClosedForRead) {
                val packet = channel.readRemaining(DEFAULT_BUFFER_SIZE.toLong())
                it.writePacket(packet)
            }
        }
    }
}
