/*
 * Runs SyncSharedModeContentInteractor against reflection proxies for all eight of its
 * dependencies, each answering only the methods a test gives it. Calls left unanswered are written
 * to `calls`, so the list records, in order, the side effects the sync triggers. The shared-mode
 * content lists one course per key of `states`, and each course's download state comes from that
 * map, so the map decides what the sync should do with each course.
 */
package com.m360.mobile.sharedmode.core.interactor

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.id.Id
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.sharedmode.core.entity.SharedModeCourse
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class SyncSharedModeContentInteractorTest {

    /**
     * Shared by every fake in one test instance, so it holds all calls in the order they happened.
     */
    private val calls = mutableListOf<String>()

    // Answers the named methods (names without their inline-class suffix); others record their name and first argument.
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            val (a, name) = (args ?: emptyArray()) to method.name.substringBefore('-')
            // If an answer yields null, the call is treated like an unanswered one: it is recorded
            // and Unit is returned.
            answers.toMap()[name]?.invoke(a) ?: Unit.also { calls += "$name ${a.firstOrNull()}" }
        } as T

    /**
     * Fakes are passed by position; their types come from SyncSharedModeContentInteractor's
     * constructor parameters.
     */
    private fun interactor(sharedMode: Boolean, states: Map<String, DownloadState>) = SyncSharedModeContentInteractor(
        fake("getAccountUser" to {
            Success(AccountUser(Id("u1"), "", "", Id("c1"), emptyList(), emptyList(), "", AccountUser.HashVersion.BCRYPT_HASH, false, false, null, false, Timestamp(0), null))
        }),
        fake(), fake(),
        fake("getCachedCourse" to { Failure<Any?>(NoSuchElementException()) }),
        fake(
            "isSharedModeActivated" to { sharedMode },
            "getContent" to {
                // Each key of `states` becomes a shared course with that id.
                Success(SharedModeContent("c1", emptyList(), emptyList(), states.keys.map { SharedModeCourse(it, Timestamp(1), emptyList()) }, emptyList(), Timestamp(0)))
            },
        ),
        fake(),
        fake(
            "getCourseDownloadState" to { states[it[0]] },
            "deleteCourse" to { calls += "deleteCourse ${it[0]}"; Success(true) },
        ),
        fake("logEvent" to { Unit }),
    )

    @Test
    fun eachSharedCourseIsDownloadedOrFollowedAccordingToItsDownloadState() {
        val states = mapOf(
            "old" to DownloadState.DOWNLOADED,
            "busy" to DownloadState.DOWNLOADING,
            "closed" to DownloadState.NOT_DOWNLOADABLE,
            "new" to DownloadState.DOWNLOADABLE,
        )

        // Invoking the interactor runs the sync, which is expected to succeed.
        assertTrue(interactor(sharedMode = true, states)().isFirst())

        // The sync starts with the number of courses (4). A DOWNLOADED course is deleted,
        // downloaded again and followed; a DOWNLOADING one is only followed; a NOT_DOWNLOADABLE
        // one is skipped; a DOWNLOADABLE one is downloaded and followed. The order follows the
        // map's insertion order.
        assertEquals(
            listOf(
                "beginCourseSharedModeSync 4",
                "deleteCourse old", "downloadCourse old", "subscribeCourseSharedModeCallback old",
                "subscribeCourseSharedModeCallback busy",
                "downloadCourse new", "subscribeCourseSharedModeCallback new",
            ),
            calls,
        )
    }

    @Test
    fun nothingIsSyncedOutsideSharedMode() {
        // Outside shared mode the sync returns an empty success and triggers nothing, even for a
        // downloadable course.
        assertEquals(Success(emptyList<Unit>()), interactor(sharedMode = false, mapOf("new" to DownloadState.DOWNLOADABLE))())
        assertEquals(emptyList<String>(), calls)
    }
}
