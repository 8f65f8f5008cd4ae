package com.m360.mobile.util.network

import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.log.Logger
import io.ktor.http.charset
import io.ktor.http.content.OutgoingContent
import io.ktor.util.copyToBoth
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writer
import java.nio.charset.Charset
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

public var isLogCurl: Boolean = false

/**
 * Returns content that yields the same bytes as this one while a copy is read and passed to logger
 * as text, or null when blank or unreadable.
 */
internal suspend fun OutgoingContent.loggedContent(logger: (String?) -> Unit): OutgoingContent {
    val charset = contentType?.charset() ?: Charsets.UTF_8
    val channel = ByteChannel().also {
        // The reader runs detached so the request is not held up; it completes only once the log
        // channel is closed.
        GlobalScope.launch(Dispatchers.unconfined) {
            logger(it.tryReadText(charset)?.takeIf(String::isNotBlank))
        }
    }
    return observe(channel)
}

/**
 * Read failures are reported and turned into null so logging never breaks the request.
 */
private suspend fun ByteReadChannel.tryReadText(charset: Charset): String? = try {
    readRemaining().readText(charset)
} catch (throwable: Throwable) {
    Logger.report(throwable)
    null
}

suspend fun OutgoingContent.observe(log: ByteWriteChannel): OutgoingContent = when (this) {
    is OutgoingContent.ByteArrayContent -> observe(log)
    is OutgoingContent.ReadChannelContent -> observe(log, readFrom())
    is OutgoingContent.WriteChannelContent -> observe(log, toReadChannel())
    else -> {
        log.close()
        this
    }
}

private suspend fun OutgoingContent.ByteArrayContent.observe(log: ByteWriteChannel): OutgoingContent {
    log.writeFully(bytes())
    log.close()
    return this
}

private fun OutgoingContent.observe(
    log: ByteWriteChannel,
    content: ByteReadChannel,
): LoggedContent {
    val channel = ByteChannel()

    // Each byte read from content goes to both the log and the channel handed on, so the body is
    // consumed once.
    content.copyToBoth(log, channel)

    return LoggedContent(this, channel)
}

private fun OutgoingContent.WriteChannelContent.toReadChannel(): ByteReadChannel =
    GlobalScope.writer(Dispatchers.unconfined) {
        writeTo(channel)
    }.channel
