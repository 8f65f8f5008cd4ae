/*
 * Runs a local NanoHTTPD server that treats each request URI as a file path and serves files only
 * from under scormDirectoryPath. A request with a Range header gets a 206 response holding just
 * those bytes, or a 416 if the range cannot be met. Any other request goes to NanoHTTPD's base
 * serve.
 */
package com.m360.android.scorm.data.resource

import com.m360.android.scorm.core.boundary.ScormServer
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import kotlin.math.min

internal class ScormWebServer(
    private val scormDirectoryPath: String,
    port: Int
): NanoHTTPD(port), ScormServer {

    override fun serve(session: IHTTPSession?): Response {
        val scormResourcePath = session?.uri

        val headers = session?.headers

        // The prefix test alone would let "/base/../x" through, so the canonical check is also
        // needed.
        return if(scormResourcePath?.startsWith(scormDirectoryPath) == true && isInsideScormDirectory(scormResourcePath)) {
            readScormResource(scormResourcePath, headers)
        } else super.serve(session)!!
    }

    /**
     * Resolving canonical paths removes "..". Adding the separator stops "/base2" from matching
     * "/base". If canonicalPath throws, the result is false.
     */
    private fun isInsideScormDirectory(scormResourcePath: String): Boolean = runCatching {
        val basePath = File(scormDirectoryPath).canonicalPath
        val resourcePath = File(scormResourcePath).canonicalPath
        resourcePath == basePath ||
            resourcePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }.getOrDefault(false)

    private fun readScormResource(scormResourcePath: String, headers: Map<String, String>?): Response {
        // NanoHTTPD stores header names in lower case, so the key is "range".
        return when (val range = headers?.get("range")) {
            null -> getFullResponse(scormResourcePath)
            else -> getPartialResponse(scormResourcePath, range)
        }
    }

    private fun getFullResponse(scormResourcePath: String): Response {
        val mimeType = getMimeType(scormResourcePath)

        val fileInputStream = FileInputStream(scormResourcePath)

        return newChunkedResponse(Response.Status.OK, mimeType, fileInputStream)
    }

    private fun getPartialResponse(scormResourcePath: String, range: String): Response {
        // Drops the "bytes=" prefix
        val ranges = range.trim().substring(6)
        val fileLength = File(scormResourcePath).length()
        val (startFrom, endAt) = parseRange(ranges, fileLength)

        // A start beyond the file gives start > end; for example "bytes=1200-" on a 1000-byte file
        // gives 1200 > 999, which leads to the 416 reply.
        return if (startFrom <= endAt) {
            val dataLength = endAt - startFrom + 1

            val fileInputStream = FileInputStream(scormResourcePath).apply {
                // The stream is positioned at the first requested byte; only dataLength bytes are
                // streamed.
                skip(startFrom)
            }

            // For "100-199" on a 1000-byte file, this sends 100 bytes with "Content-Range: bytes
            // 100-199/1000".
            return newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, null, fileInputStream, dataLength).apply {
                addHeader("Content-Length", dataLength.toString())
                addHeader("Content-Range", "bytes $startFrom-$endAt/$fileLength")
            }
        } else {
            val mimeType = getMimeType(scormResourcePath)

            newFixedLengthResponse(
                Response.Status.RANGE_NOT_SATISFIABLE,
                mimeType,
                "Failed to seek"
            )
        }
    }

    /**
     * The lowercased text after the last dot is looked up in NanoHTTPD's mimeTypes map; an
     * extension that is not in the map gives null.
     */
    private fun getMimeType(scormResourcePath: String) = scormResourcePath
        .substringAfterLast('.')
        .lowercase()
        .let(mimeTypes()::get)

    private fun parseRange(range: String, fileLength: Long): Pair<Long, Long> {
        return when {
            range.startsWith("-") -> parseOpenRange(range, fileLength)
            else -> parseClosedRange(range, fileLength)
        }
    }

    private fun parseOpenRange(range: String, fileLength: Long): Pair<Long, Long> {
        val endAt = fileLength - 1
        // A suffix range asks for the last N bytes of the file
        val startFrom = fileLength - range.substring(1).toLong()

        return startFrom to endAt
    }

    private fun parseClosedRange(range: String, fileLength: Long): Pair<Long, Long> {
        // For "500-", the empty part fails toLongOrNull and is dropped, so only [500] is left and
        // the end becomes the last byte.
        val ranges = range.split("-").mapNotNull { it.toLongOrNull() }
        val startFrom = ranges[0]
        val endAt = fileLength - 1
        // An end past the file is cut back, so "0-5000" on a 1000-byte file becomes 0..999.
        val resolvedEndAt = if (ranges.size > 1) min(endAt, ranges[1]) else endAt
        return startFrom to resolvedEndAt
    }
}
