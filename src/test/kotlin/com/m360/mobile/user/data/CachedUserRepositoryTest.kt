/*
 * Checks CachedUserRepository.getUsers, which serves users from a DAO when they are fresh enough
 * and fetches the rest in one API request to a local MockWebServer. Fetched users are written back
 * to the DAO. The result maps each requested id to its own success or failure, so one missing user
 * does not fail the others.
 */
package com.m360.mobile.user.data

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.data.api.UserApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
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
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.time.Duration.Companion.days

class CachedUserRepositoryTest {

    private val server = MockWebServer().apply { start() }
    /**
     * Unknown JSON keys are ignored, so a partial user payload still decodes.
     */
    private val client = HttpClient(OkHttp) {
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        defaultRequest {
            url(server.url("/").toString())
            // Request bodies are sent as JSON, which is how the id list is encoded.
            contentType(ContentType.Application.Json)
        }
    }
    /**
     * The in-memory DAO is where the test seeds users and later checks what was cached.
     */
    private val dao = MemoryUserDao()
    private val repository = CachedUserRepository(UserApi(client), dao)

    @After
    fun tearDown() = server.close()

    @Test
    fun freshCachedUsersAreServedAndOnlyTheOthersAreFetchedAndCached() = runBlocking {
        // A user synced just now counts as fresh.
        dao.insert(listOf(user("cached", syncedAt = Timestamp.now())))
        // The response is an object keyed by user id.
        server.enqueue(MockResponse.Builder().addHeader("Content-Type", "application/json").body("""{"fetched":{"_id":"fetched","name":"Fetched","mail":"f@example.com"}}""").build())

        val users = repository.getUsers(setOf(Id("cached"), Id("fetched")))

        // "Cached" comes from the DAO (the helper capitalises the id), which shows it was not
        // fetched.
        assertEquals("Cached", (users.getValue(Id("cached")) as Either.First).value.name)
        assertEquals("f@example.com", (users.getValue(Id("fetched")) as Either.First).value.mail)
        // The request asks only for the id that was not fresh in the cache.
        assertEquals("""{"ids":["fetched"]}""", server.takeRequest().body?.utf8())
        // The fetched user has been written back to the cache.
        assertTrue(dao.users.containsKey(Id<IUser>("fetched")))
    }

    @Test
    fun staleCachedUsersAreFetchedAgainAndAnIdMissingFromTheResponseFailsAlone() = runBlocking {
        // A sync time of Timestamp(0) is older than any freshness window.
        dao.insert(listOf(user("stale", syncedAt = Timestamp(0))))
        server.enqueue(MockResponse.Builder().addHeader("Content-Type", "application/json").body("""{"stale":{"_id":"stale","name":"Renamed"}}""").build())

        // With a freshness of one day, the cached "stale" user is too old and must be fetched
        // again.
        val users = repository.getUsers(setOf(Id("stale"), Id("unknown")), freshness = 1.days)

        // The fetched name replaces the cached one.
        assertEquals("Renamed", (users.getValue(Id("stale")) as Either.First).value.name)
        // "unknown" is absent from the response, so only that id fails.
        assertTrue(users.getValue(Id("unknown")) is Either.Second)
    }

    /**
     * The name is the id with its first letter capitalised, such as "cached" → "Cached", so a
     * served user shows where it came from.
     */
    private fun user(id: String, syncedAt: Timestamp) = User(
        id = Id(id), name = id.replaceFirstChar(Char::uppercase), mail = "", job = null, firstName = null,
        lastName = null, phone = null, linkedInLink = null, twitterLink = null, biography = null,
        organisationName = null, isInvited = false, modifiedAt = null, syncedAt = syncedAt,
    )

    /**
     * Keeps users in a map keyed by id.
     */
    private class MemoryUserDao : UserDao {
        val users = mutableMapOf<Id<IUser>, User>()
        // Only ids present in the map appear in the result, so an unknown id is missing rather
        // than failed.
        override suspend fun getUsers(ids: Collection<Id<IUser>>) =
            ids.mapNotNull { id -> users[id]?.let { id to Success(it) } }.toMap()

        override suspend fun insert(users: Collection<User>) {
            // Inserting an id that is already stored overwrites the user.
            users.forEach { this.users[it.id] = it }
        }
    }
}
