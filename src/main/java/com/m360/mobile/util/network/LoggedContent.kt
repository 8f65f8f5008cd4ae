/*
 * Wraps an outgoing body so it is sent from a separate channel, while every getter still reports
 * the original content's type, length, status and headers, read anew on each access.
 */
package com.m360.mobile.util.network

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel

/**
 * Sends the body read from [channel] with the type, length, status and headers of
 * [originalContent], whose body the channel carries on.
 */
internal class LoggedContent(
    private val originalContent: OutgoingContent,
    private val channel: ByteReadChannel,
) : OutgoingContent.ReadChannelContent() {
    override val contentType: ContentType? get() = originalContent.contentType
    override val contentLength: Long? get() = originalContent.contentLength
    override val status: HttpStatusCode? get() = originalContent.status
    override val headers: Headers get() = originalContent.headers

    /**
     * Returns the same channel on every call; its bytes can be read only once.
     */
    override fun readFrom(): ByteReadChannel = channel
}
