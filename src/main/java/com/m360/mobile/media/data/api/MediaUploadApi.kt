/*
 * Uploads a local file to the media endpoint as a multipart form and reports progress as a
 * percentage. The file is read lazily through an InputProvider. For names ending in .heic it is
 * invoked once to sniff the first byte, and the client invokes it again to stream the body. The
 * possibly renamed file name feeds the part headers, and any thrown exception is folded into a
 * Failure instead of escaping.
 */
package com.m360.mobile.media.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.network.contentTypeFromFilePath
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.InputProvider
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.io.buffered
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class MediaUploadApi(
    private val client: HttpClient,
) {

    suspend fun upload(
        name: String,
        type: String,
        filePath: String,
        source: ApiMediaSource,
        lang: String,
        progressCallback: suspend (Int) -> Unit,
    ): Either<ApiUploadResponse, Throwable> {
        // Errors from opening or sniffing the file, sending the form or decoding the response all
        // land in the Failure branch.
        return runCatching {
            // Each invocation opens a new buffered source on the path, so the header sniff and the
            // upload both read from the start of the file.
            val inputProvider = InputProvider {
                SystemFileSystem.source(path = Path(filePath)).buffered()
            }
            // The rename must happen before the form is built, because the upload part's headers,
            // including its content type, are derived from the fixed name.
            val fixedName = fixFileName(name, inputProvider)
            val formData = formData {
                append(key = "type", value = type)
                append(
                    key = "upload",
                    value = inputProvider,
                    headers = getFileHeaders(fixedName),
                )
                // The source object travels as a JSON string field.
                append("source", Json.encodeToString(source))
                append("lang", lang)
                append("downloadable", "true")
            }
            client.submitFormWithBinaryData(
                url = "medias/upload",
                formData = formData,
            ) {
                // The percentage is integer-truncated: 512 of 2048 bytes gives 51200 / 2048 = 25,
                // and an unknown or zero total reports 0 instead of dividing by zero.
                onUpload { sent, total ->
                    if (total != null && total != 0L) {
                        progressCallback(((sent * 100L) / total).toInt())
                    } else {
                        progressCallback(0)
                    }
                }
                contentType(ContentType.MultiPart.Any)
            }.body<ApiUploadResponse>()
        }.fold(
            onSuccess = {
                Success(it)
            },
            onFailure = {
                Failure(it)
            },
        )
    }

    private fun getFileHeaders(fileName: String): Headers {
        return Headers.build {
            append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
            append(HttpHeaders.ContentType, contentTypeFromFilePath(fileName).toString())
        }
    }

    // Basic heic handling: when the file content is actually another image format (detected from its first byte),
    // the extension is replaced accordingly, otherwise the same filename is used
    private fun fixFileName(fileName: String, inputProvider: InputProvider): String {
        // The check is case-insensitive, so both .HEIC and .heic names get sniffed.
        return if (fileName.lowercase().endsWith(".heic")) {
            fixHeicExtension(fileName, inputProvider)
        } else {
            fileName
        }
    }

    private fun fixHeicExtension(
        fileName: String,
        inputProvider: InputProvider,
    ): String {
        // The source is closed right after the read, so the upload reopens the file; an empty file
        // makes readByte throw, which ends as a Failure.
        val firstByte = inputProvider.block().use { source ->
            source.peek().readByte()
        }
        // An unrecognised first byte keeps the original name, .heic extension included.
        val extension = getImageExtension(firstByte) ?: return fileName
        // The whole name is lowercased, so Photo.HEIC with a recognised first byte becomes
        // photo.jpeg.
        return fileName.lowercase().substringBeforeLast(".heic") + ".$extension"
    }

    // Maps the first byte of the file header to an image extension
    private fun getImageExtension(firstByte: Byte): String? {
        return when (firstByte) {
            0xFFu.toByte() -> "jpeg"
            0x89u.toByte() -> "png"
            'G'.code.toByte() -> "gif"
            'M'.code.toByte(), 'I'.code.toByte() -> "tiff"
            else -> null
        }
    }
}
