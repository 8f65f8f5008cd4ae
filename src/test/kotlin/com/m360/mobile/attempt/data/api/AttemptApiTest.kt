/*
 * Checks that AttemptApi.getLatestCourseAttempt treats both an explicit null attemptId and a
 * missing one as success with a null value. The Ktor client uses OkHttp against a MockWebServer
 * and negotiates JSON. It sends every request to the server root with a JSON content type.
 */
package com.m360.mobile.attempt.data.api

import com.m360.mobile.id.Id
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

class AttemptApiTest {

    private val server = MockWebServer().apply { start() }
    private val api = AttemptApi(HttpClient(OkHttp) {
        // Unknown keys in a reply are skipped instead of failing the decoding.
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        defaultRequest {
            url(server.url("/").toString())
            contentType(ContentType.Application.Json)
        }
    })

    @After
    fun tearDown() = server.close()

    @Test
    fun aCourseWithoutALatestCompletedAttemptGivesSuccessWithNull() = runBlocking {
        // Each body is enqueued just before its call, so every call gets exactly one reply.
        listOf("""{"attemptId":null}""", "{}").forEach { body ->
            server.enqueue(MockResponse.Builder().addHeader("Content-Type", "application/json").body(body).build())

            // The body is the failure message, so a mismatch names the case that failed.
            assertEquals(body, Either.First<String?, Throwable>(null), api.getLatestCourseAttempt(Id("c1")))
        }
    }
}
