/*
 * Checks GetProgramProgress against a MockWebServer reached through a Ktor OkHttp client with JSON
 * content negotiation. The list call returns a map of session id to Progress that keeps only the
 * readable entries, and the single-id call turns a failed request into a null progress rather than
 * an error.
 */
package com.m360.mobile.attempt.core.interactor

import com.m360.mobile.attempt.data.api.ProgressApi
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.util.Either
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class GetProgramProgressTest {

    /**
     * Started when the test instance is built; JUnit builds a new instance per test, and tearDown
     * closes the server.
     */
    private val server = MockWebServer().apply { start() }
    private val getProgramProgress = GetProgramProgress(ProgressApi(HttpClient(OkHttp) {
        // ignoreUnknownKeys lets the client skip response fields that the API model does not
        // declare.
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        defaultRequest {
            url(server.url("/").toString())
            contentType(ContentType.Application.Json)
        }
    }))

    @After
    fun tearDown() = server.close()

    @Test
    fun sessionsWithoutAReadableProgressAreLeftOut() = runBlocking {
        // "a" carries a number, "b" a status string and "c" no progress, so only the first two map
        // to a Progress.
        server.enqueue(MockResponse.Builder().addHeader("Content-Type", "application/json")
            .body("""{"a":{"userSessionProgress":40},"b":{"userSessionProgress":"success"},"c":{}}""").build())

        val progresses = (getProgramProgress(listOf("a", "b", "c")) as Either.First).value

        assertEquals(mapOf("a" to Progress.Running(40), "b" to Progress.Success), progresses)
    }

    @Test
    fun aFailedRequestGivesNoProgress() = runBlocking {
        // A bare 500 with no body.
        server.enqueue(MockResponse.Builder().code(500).build())

        // Even then the result is First, holding null.
        assertEquals(null, (getProgramProgress("a") as Either.First).value)
    }
}
