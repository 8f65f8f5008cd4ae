/*
 * Runs CachedGroupRepository over a real Ktor OkHttp client talking to a local MockWebServer, with
 * a group DAO that holds nothing. The DAO misses on every id, so the group can only come from the
 * API. The server answers with an empty JSON object. The test checks that a group missing from
 * that answer comes back as a failure.
 */
package com.m360.mobile.group.data

import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.group.data.api.GroupApi
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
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
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.time.Duration

class CachedGroupRepositoryTest {

    /**
     * The server starts as soon as the test instance is built and is closed in tearDown after each
     * test.
     */
    private val server = MockWebServer().apply { start() }
    private val client = HttpClient(OkHttp) {
        // ignoreUnknownKeys lets decoding skip any fields the response has but the API types lack.
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        defaultRequest {
            // Every request's relative path resolves against the mock server's base URL.
            url(server.url("/").toString())
            contentType(ContentType.Application.Json)
        }
    }
    private val emptyDao = object : GroupDao {
        override fun getGroup(id: Id<IGroup>, freshness: Duration) = Failure<Group>(NoSuchElementException(id.raw))
        // An empty map means none of the requested ids has a cached entry, and store discards
        // whatever it is given.
        override fun getGroups(ids: List<Id<IGroup>>, freshness: Duration) = emptyMap<Id<IGroup>, Either<Group, Throwable>>()
        override fun store(groups: List<Group>) = Unit
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun aGroupTheServerLeavesOutComesBackAsAFailure() = runBlocking {
        // The only queued response is an empty JSON object, so it holds no entry for the requested
        // id.
        server.enqueue(MockResponse.Builder().addHeader("Content-Type", "application/json").body("{}").build())

        val group = CachedGroupRepository(GroupApi(client), emptyDao).getGroup(Id("deleted"))

        // Either.Second is the failure side; if the result is not a failure, its text becomes the
        // assertion message.
        assertTrue(group.toString(), group is Either.Second)
    }
}
