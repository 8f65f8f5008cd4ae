/*
 * Checks UploadAttemptsInteractor's offline upload pass. Of the cached attempts, it is expected to
 * upload only the due ones, store each result and push back the next upload date by an amount that
 * depends on the kind of failure. A second test checks that attachments uploaded before survive a
 * retry. Every dependency except OfflineApi is a reflection proxy that answers only the methods
 * named for it. OfflineApi reaches a MockWebServer through a real API client.
 */
package com.m360.mobile.offline.core.interactor

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.id.Id
import com.m360.mobile.offline.data.api.OfflineApi
import com.m360.mobile.scorm.data.CachedScormAttemptRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.isFailure
import com.m360.mobile.util.isSuccess
import com.m360.mobile.util.network.ApiClientConfig
import com.m360.mobile.util.network.ApiRequestDelegate
import com.m360.mobile.util.network.UrlConfig
import com.m360.mobile.util.network.buildApiClient
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours

class UploadAttemptsInteractorTest {

    private val server = MockWebServer().apply { start() }
    /**
     * Every storeAttempt call appends here, in call order.
     */
    private val stored = mutableListOf<Attempt>()

    // Answers the named methods; any other call fails the test.
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            (answers.toMap()[method.name.substringBefore('-')] ?: error("unexpected ${method.name}"))(args ?: emptyArray())
        } as T

    /**
     * Only id, result and next upload date vary; every other field is fixed.
     */
    private fun attempt(id: String, result: Attempt.Result?, nextUploadDate: Timestamp? = null) = Attempt(
        Id(id), Timestamp(0), null, Id("u1"), AttemptContext.Free(Id("c1")),
        AttemptOptions(1, AttemptOptions.ShowCorrection.Never, AttemptOptions.ShowForum.Never, false, false, false, Duration.ZERO, Duration.INFINITE, 0.0),
        emptyList(), null, 100, null, emptyList(), result, null, emptyList(), true, false, Timestamp(0), "en", null, null, false, nextUploadDate,
    )

    // Uploads through the mock server; any media upload fails the test.
    private fun interactor(attempts: List<Attempt>): UploadAttemptsInteractor {
        // The URL config points at the server root without its trailing slash, the content
        // language is "en" and there are no API tokens.
        val client = buildApiClient(
            ApiClientConfig(5000, 5000, 5000, false),
            ApiRequestDelegate(
                "android", "1.0",
                fake("getUrlConfig" to { UrlConfig(server.url("/").toString().trimEnd('/'), "") }),
                fake(), fake("getCurrentContentLanguage" to { "en" }), fake("getApiTokens" to { null }),
            ),
        )
        // The account user u1 in company c1 matches the attempts; the cache returns the given list
        // and records stores; there are no SCORM attempts; logged events are ignored.
        return UploadAttemptsInteractor(
            fake("getAccountUser" to {
                Success(AccountUser(Id("u1"), "", "", Id("c1"), emptyList(), emptyList(), "", AccountUser.HashVersion.BCRYPT_HASH, false, false, null, false, Timestamp(0), null))
            }),
            fake("getCachedAttempts" to { Success(attempts) }, "storeAttempt" to { stored += it[0] as Attempt; Success(Unit) }),
            CachedScormAttemptRepository(fake("getScormAttempts" to { Success(emptyList<Any>()) })),
            fake(), OfflineApi(client), fake(), fake("logEvent" to { Unit }),
        )
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun dueOfflineAttemptsAreUploadedAndFailuresPostponedByTheirErrorKind() = runBlocking {
        // Served in upload order: 500, then 400, then 200.
        listOf(500, 400, 200).forEach { server.enqueue(MockResponse.Builder().code(it).build()) }
        // Expected: offline_server gets the 500, offline_client the 400 and offline_ok, whose date
        // Timestamp(1) is long past, the 200. offline_later is due tomorrow, offline_unfinished
        // has no result and online is not offline, so these three are not sent.
        val attempts = listOf(
            attempt("offline_server", Attempt.Result.WAIT), attempt("offline_client", Attempt.Result.FAILED),
            attempt("offline_ok", Attempt.Result.SUCCESS, nextUploadDate = Timestamp(1)),
            attempt("offline_later", Attempt.Result.WAIT, nextUploadDate = Timestamp.now() + 1.days),
            attempt("offline_unfinished", null), attempt("online", Attempt.Result.WAIT),
        )
        val interactor = interactor(attempts)
        val now = Timestamp.now()

        // One failed upload makes the whole pass a failure, even though another upload succeeded.
        assertTrue(interactor.upload().isFailure())

        // Exactly three requests means the three skipped attempts were never sent.
        assertEquals(3, server.requestCount)
        assertEquals("/api/attempts/offline", server.takeRequest().target)
        assertEquals(listOf("offline_server", "offline_client", "offline_ok"), stored.map { it.id.raw })
        assertEquals(listOf(false, false, true), stored.map { it.isUploaded })
        // Bounded by the clock before and after the pass: a 500 postpones by one hour and a 400 by
        // seven days.
        assertTrue(stored[0].nextUploadDate!! in now + 1.hours..Timestamp.now() + 1.hours)
        assertTrue(stored[1].nextUploadDate!! in now + 7.days..Timestamp.now() + 7.days)
        // A successful upload clears the date.
        assertEquals(null, stored[2].nextUploadDate)
    }

    @Test
    fun aRetriedAttemptKeepsTheAttachmentsUploadedBefore() = runBlocking {
        server.enqueue(MockResponse.Builder().code(200).build())
        // Both attachments already carry media ids; the request is expected to name them and the
        // stored answers to stay unchanged.
        val answers = listOf(
            Answer(Id("q1"), Answer.Content.Open("text", listOf(Attachment("me-open", "/files/open.pdf")))),
            Answer(Id("q2"), Answer.Content.VideoPitch(Attachment("me-pitch", "/files/pitch.mp4"))),
        )

        assertTrue(interactor(listOf(attempt("offline_retry", Attempt.Result.WAIT).copy(answers = answers))).upload().isSuccess())

        // The request body is read as UTF-8 to search for the media ids.
        val body = server.takeRequest().body!!.utf8()
        assertTrue(body, "me-open" in body && "me-pitch" in body)
        assertEquals(answers, stored.single().answers)
    }
}
