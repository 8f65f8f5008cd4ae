/*
 * Checks LikeInteractor and UnlikeInteractor end to end through ApiReactionsRepository and a real
 * Ktor client aimed at a local MockWebServer. The tests check which HTTP method and path each
 * target type uses, and that a refused request becomes a Failure response.
 */
package com.m360.mobile.reactions.core.interactor

import com.m360.mobile.reactions.data.ApiReactionsRepository
import com.m360.mobile.reactions.data.api.ReactionsApi
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LikeInteractorTest {

    private val server = MockWebServer().apply { start() }
    /**
     * `expectSuccess = true` makes Ktor throw for any non-2xx status, which is how a 403 reaches
     * the interactor as an error.
     */
    private val repository = ApiReactionsRepository(ReactionsApi(HttpClient(OkHttp) {
        expectSuccess = true
        // Relative API paths resolve against the mock server's root.
        defaultRequest { url(server.url("/").toString()) }
    }))

    @After
    fun tearDown() = server.close()

    @Test
    fun likingAPostThenUnlikingItHitsItsLikeRoute() = runBlocking {
        // One queued response for each of the two calls below, used in order.
        server.enqueue(MockResponse.Builder().code(200).build())
        server.enqueue(MockResponse.Builder().code(200).build())

        assertEquals(LikeInteractor.Response.Success, LikeInteractor(repository).execute(LikeInteractor.Request(LikeInteractor.TARGET_POST, "p1")))
        // Unlike uses the reply target, so this checks the route for another target as well as the
        // other verb.
        assertEquals(UnlikeInteractor.Response.Success, UnlikeInteractor(repository).execute(UnlikeInteractor.Request(LikeInteractor.TARGET_REPLY, "r1")))

        // Requests are taken in the order they were sent: the like first, then the unlike.
        assertEquals("POST /reactions/posts/p1/like", server.takeRequest().let { "${it.method} ${it.url.encodedPath}" })
        assertEquals("DELETE /reactions/replies/r1/like", server.takeRequest().let { "${it.method} ${it.url.encodedPath}" })
    }

    @Test
    fun aRefusedLikeIsAFailure() = runBlocking {
        // The 403 makes the client throw, and the interactor reports it as a Failure.
        server.enqueue(MockResponse.Builder().code(403).build())

        assertTrue(LikeInteractor(repository).execute(LikeInteractor.Request(LikeInteractor.TARGET_POST, "p1")) is LikeInteractor.Response.Failure)
    }
}
