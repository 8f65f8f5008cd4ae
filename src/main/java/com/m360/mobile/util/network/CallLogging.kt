/*
 * Logs each request and response of a Ktor HTTP client through the configurable logger lambda.
 * Request bodies are split: the observe functions copy the outgoing bytes into a side channel,
 * which a background coroutine reads and formats, while replacement content goes on down the send
 * pipeline. Response bodies are read fully into memory in the receive pipeline's After phase and
 * put into two channels, one logged and one passed on. Exceptions in the send, state and receive
 * phases are logged and rethrown. The curl form is switched on for every client at once by the
 * top-level isLogCurl flag.
 */
package com.m360.mobile.util.network

import com.m360.mobile.util.log.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.observer.wrapWithContent
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpSendPipeline
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.request
import io.ktor.http.charset
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType
import io.ktor.util.AttributeKey
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.readRemaining
import kotlinx.io.readByteArray
import com.m360.mobile.util.coroutines.Dispatchers
import io.ktor.util.copyToBoth
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writer
import java.nio.charset.Charset
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CallLogging {
    /**
     * Defaults to a no-op, so nothing is printed unless the install block passed to prepare sets
     * it.
     */
    var logger: (info: String) -> Unit = {}

    /**
     * If the body is not an OutgoingContent, the cast throws and onMonitoring sends the original
     * subject without logging. The callback runs only once the copied bytes have all been written.
     */
    private suspend fun logRequest(request: HttpRequestBuilder): OutgoingContent {
        val content = request.body as OutgoingContent
        return content.loggedContent {
            logSimpleRequest(request, it)
            if (isLogCurl) logCurl(request, it)
        }
    }

    private fun logSimpleRequest(request: HttpRequestBuilder, body: String?) {
        val builder = StringBuilder("--> ${logString(request)}")
        if (body != null) builder.append(": $body")

        logger.invoke(builder.toString())
    }

    /**
     * The body goes between single quotes as it is, without escaping. Each header adds one -H
     * flag, with multiple values joined by "; ".
     */
    private fun logCurl(request: HttpRequestBuilder, body: String?) {
        val builder = StringBuilder("curl -X ${request.method.value} ${request.url.buildString()}")
        if (body != null) builder.append(" -d '$body'")
        (request.body as OutgoingContent).contentType?.let {
            builder.append(" -H \"Content-Type:$it\"")
        }
        request.headers.entries().forEach {
            builder.append(" -H \"${it.key}:${it.value.joinToString("; ")}\"")
        }

        logger.invoke(builder.toString())
    }

    private suspend fun logResponse(response: HttpResponse) {
        val status = response.status.value
        // Both timestamps are Ktor GMT dates in milliseconds, so the difference is the round trip
        // in ms.
        val time = response.responseTime.timestamp - response.requestTime.timestamp
        val channel = response.bodyAsChannel()
        val charset = response.contentType()?.charset() ?: Charsets.UTF_8
        // Read failures are reported, and the line then shows "null" for the body.
        val body = try {
            channel.readRemaining().readText(charset = charset)
        } catch (e: Throwable) {
            Logger.report(e)
            null
        }

        // Only the first MAX_BODY_LENGTH characters are logged, so a 1000-character body shows its
        // first 600.
        logger.invoke("<-- ${logString(response.request)} : $status (${time}ms): ${body?.take(MAX_BODY_LENGTH)}")
    }

    private fun logRequestException(request: HttpRequestBuilder, cause: Throwable) {
        logger.invoke("--> ${logString(request)} failed with exception: $cause")
    }

    private fun logResponseException(request: HttpClientCall?, cause: Throwable) {
        // The call is null when the phase has none, and the line then shows "null" where the URL
        // would be.
        logger.invoke("<-- ${request?.request?.let { logString(it) }} failed with exception: $cause")
    }

    private fun logString(request: HttpRequestBuilder): String {
        // Padding to methodLength right-aligns methods: "GET" becomes "   GET", and "DELETE" is
        // unchanged. Longer methods are not cut.
        return "${request.method.value.padStart(methodLength)} ${request.url.buildString()}"
    }

    private fun logString(request: HttpRequest): String {
        return "${request.method.value.padStart(methodLength)} ${request.url}"
    }

    private val methodLength = 6

    /**
     * Default client feature configuration object.
     */
    companion object Feature : HttpClientPlugin<CallLogging, CallLogging> {

        /**
         * Size of body to print in log.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        internal const val MAX_BODY_LENGTH = 600

        override val key: AttributeKey<CallLogging> = AttributeKey("CallLogging")

        override fun prepare(block: CallLogging.() -> Unit): CallLogging {
            return CallLogging().apply(block)
        }

        override fun install(plugin: CallLogging, scope: HttpClient) {
            // The Monitoring phase runs after the body is final, so the logged bytes match what is
            // sent.
            scope.sendPipeline.intercept(HttpSendPipeline.Monitoring) {
                onMonitoring(plugin)
            }

            scope.receivePipeline.intercept(HttpReceivePipeline.State) {
                onState(plugin)
            }

            scope.responsePipeline.intercept(HttpResponsePipeline.Receive) {
                onReceive(plugin)
            }

            scope.receivePipeline.intercept(HttpReceivePipeline.After) {
                onResponse(plugin)
            }
        }

        private suspend fun PipelineContext<Any, HttpRequestBuilder>.onMonitoring(plugin: CallLogging) {
            // A failure while setting up logging falls back to the untouched subject, so the
            // request is still sent.
            val updatedContent = try {
                plugin.logRequest(context)
            } catch (e: Throwable) {
                null
            }

            try {
                // The replacement content carries the bytes onward while the copy feeds the log.
                proceedWith(updatedContent ?: subject)
            } catch (cause: Throwable) {
                plugin.logRequestException(context, cause)
                throw cause
            }
        }

        private suspend fun PipelineContext<HttpResponse, Unit>.onState(plugin: CallLogging) {
            try {
                proceedWith(subject)
            } catch (cause: Throwable) {
                plugin.logResponseException(null, cause)
                throw cause
            }
        }

        private suspend fun PipelineContext<HttpResponseContainer, HttpClientCall>.onReceive(plugin: CallLogging) {
            try {
                proceed()
            } catch (cause: Throwable) {
                plugin.logResponseException(context, cause)
                throw cause
            }
        }

        @OptIn(InternalAPI::class)
        private suspend fun PipelineContext<HttpResponse, Unit>.onResponse(plugin: CallLogging) {
            try {
                // The body can only be read once, so it is copied for logging and for the rest of the pipeline
                val (rawContent1, rawContent2) = subject.rawContent.run {
                    // readRemaining loads the whole body into memory. Both channels read the same
                    // array, each from its own start.
                    val content = readRemaining().readByteArray()
                    ByteReadChannel(content) to ByteReadChannel(content)
                }

                // response1 continues down the pipeline and response2 is consumed by logging, so
                // reading one does not drain the other.
                val response1 = subject.call.wrapWithContent(rawContent1).response
                val response2 = subject.call.wrapWithContent(rawContent2).response
                plugin.logResponse(response2)
                proceedWith(response1)
            } catch (cause: Throwable) {
                plugin.logResponseException(null, cause)
                throw cause
            }
        }
    }
}

public var isLogCurl: Boolean = false

/**
 * The coroutine suspends until observe has written and closed the channel. Unconfined starts it at
 * once on the calling thread.
 */
internal suspend fun OutgoingContent.loggedContent(logger: (String?) -> Unit): OutgoingContent {
    val charset = contentType?.charset() ?: Charsets.UTF_8
    val channel = ByteChannel().also {
        GlobalScope.launch(Dispatchers.Unconfined) {
            // Blank or unreadable text becomes null, so logSimpleRequest omits the ": body" part
            // and logCurl omits -d.
            logger(it.tryReadText(charset)?.takeIf(String::isNotBlank))
        }
    }
    return observe(channel)
}

private suspend fun ByteReadChannel.tryReadText(charset: Charset): String? = try {
    readRemaining().readText(charset)
} catch (throwable: Throwable) {
    Logger.report(throwable)
    null
}

/**
 * Other content types close the log channel at once, so the reader gets empty text and logs no
 * body.
 */
suspend fun OutgoingContent.observe(log: ByteWriteChannel): OutgoingContent = when (this) {
    is OutgoingContent.ByteArrayContent -> observe(log)
    is OutgoingContent.ReadChannelContent -> observe(log, readFrom())
    is OutgoingContent.WriteChannelContent -> observe(log, toReadChannel())
    else -> {
        log.close()
        this
    }
}

/**
 * The same content is returned, because bytes() can be read again when it is sent.
 */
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

    // Each chunk read from content is written to both log and channel.
    content.copyToBoth(log, channel)

    return LoggedContent(this, channel)
}

private fun OutgoingContent.WriteChannelContent.toReadChannel(): ByteReadChannel =
    GlobalScope.writer(Dispatchers.Unconfined) {
        writeTo(channel)
    }.channel
