/*
 * Downloads a remote media file over HTTP into a local file and wraps the outcome in an Either,
 * with a MediaContent on the first side and a Throwable on the second. download prepares a GET
 * request for the remote URL, executes it, and asks the caller for a local path based on the
 * response's file extension. It then reports start, finish or error to the optional listener
 * around copyContentToFile. Small bodies are written in one read, while large or unsized bodies
 * are streamed in chunks through the File.write extension on the IO dispatcher.
 */
package com.m360.mobile.media.data

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentDownloadListener
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.network.ApiEnvironment
import com.m360.mobile.util.network.UrlConfigProvider
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.readRawBytes
import io.ktor.http.HttpMethod
import io.ktor.http.contentLength
import io.ktor.http.contentType
import io.ktor.http.fileExtensions
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.streams.writePacket
import java.io.File
import kotlinx.coroutines.withContext
import com.m360.mobile.util.fold

public class AndroidFileDownloader(
    private val httpClient: HttpClient,
    private val urlConfigProvider: UrlConfigProvider,
) : FileDownloader {

    public override suspend fun download(
        entityId: Id<*>,
        online: MediaContent.Remote,
        listener: MediaContentDownloadListener?,
        filePathProvider: (String?) -> String,
    ): Either<MediaContent, Throwable> = try {
        try {
            val builder: HttpRequestBuilder.() -> Unit = { url(online.url); method = HttpMethod.Get }
            Success(
                when {
                    // in end-to-end tests, use a default HttpClient instead of the injected one
                    urlConfigProvider.apiEnvironment is ApiEnvironment.E2E -> HttpClient().prepareRequest(builder)
                    else -> httpClient.prepareRequest(builder)
                },
            )
        } catch (throwable: Throwable) {
            // A request that cannot be prepared lands on the second side, so the fold below skips
            // execute and passes the throwable straight through.
            Failure(throwable)
        }.fold({
            it.execute { response ->
                val length = response.contentLength() ?: 0L
                // This is null when there is no Content-Type or no extension is known for it, and
                // filePathProvider must then pick a path without one.
                val fileExtension = response.contentType()?.fileExtensions()?.firstOrNull()
                val localFile = filePathProvider(fileExtension)
                listener?.onStart(length, localFile)
                copyContentToFile(response, localFile)
                    .fold({
                        listener?.onFinish(length, localFile)
                        Either.first(
                            MediaContent(
                                entityId = entityId,
                                remote = online,
                                local = MediaContent.Local(filePath = localFile, outdated = false),
                            ),
                        )
                    }, {
                        listener?.onError(length, localFile)
                        Either.second(it)
                    })
            }
        }) {
            Either.second(it)
        }
    } catch (throwable: Throwable) {
        Failure(throwable)
    }

    /**
     * Returns Success(Unit) once the whole body is on disk, or the caught Throwable, so download
     * can choose between onFinish and onError.
     */
    private suspend fun copyContentToFile(response: HttpResponse, localFile: String): Either<Unit, Throwable> =
        withContext(Dispatchers.IO) {
            try {
                // An unknown length becomes Long.MAX_VALUE, which forces the streaming branch
                // rather than buffering the whole body in memory.
                val length = response.contentLength() ?: Long.MAX_VALUE
                val file = File(localFile)
                // Creates missing parent directories first so the write does not fail on a fresh
                // path; a bare file name has no parent and skips this.
                file.parentFile?.mkdirs()
                // For example, 500_000 bytes is read fully into memory, while 2_000_000 bytes or
                // an unknown size is streamed.
                if (length < MAX_SINGLE_CHUNK_CONTENT_SIZE) {
                    file.writeBytes(response.readRawBytes())
                } else {
                    file.write(response.bodyAsChannel())
                }
                Success(Unit)
            } catch (throwable: Throwable) {
                Failure(throwable)
            }
        }

    private suspend fun File.write(channel: ByteReadChannel) {
        outputStream().use {
            // Each pass drains at most DEFAULT_BUFFER_SIZE bytes, so memory stays bounded until
            // the channel closes.
            while (!channel.isClosedForRead) {
                val packet = channel.readRemaining(DEFAULT_BUFFER_SIZE.toLong())
                it.writePacket(packet)
            }
        }
    }

    companion object {
        /**
         * This threshold is strict, so a body of exactly 1_000_000 bytes is streamed.
         */
        const val MAX_SINGLE_CHUNK_CONTENT_SIZE = 1_000_000L // 1 MB
    }
}
