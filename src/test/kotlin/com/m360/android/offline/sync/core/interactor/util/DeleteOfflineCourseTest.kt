/*
 * Builds a DeleteOfflineCourse over interface proxies and checks the three reasons it refuses to
 * delete a course. A course is kept when it is not stored, when shared mode still holds it, or
 * when other content depends on it. fake answers only the listed method names, so any other call
 * the deletion makes fails the test rather than passing silently. deleter gives the same content
 * repository to the course deleter and to its element and Rustici deleters, so all of them see the
 * same stored ids.
 */
package com.m360.android.offline.sync.core.interactor.util

import com.m360.android.offline.download.downloaders.ScormAttemptTemplateDownloader
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.util.IsDependencyException
import com.m360.mobile.offline.util.SharedContentException
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.scorm.data.NetworkScormAttemptRepository
import com.m360.mobile.scorm.data.api.ScormApi
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class DeleteOfflineCourseTest {

    // Answers the named methods; any other call fails the test.
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answers.toMap()[method.name]?.invoke(args ?: emptyArray()) ?: error("unexpected ${method.name}")
        } as T

    /**
     * Stored ids resolve to an empty course, and any other id fails with NoSuchElementException
     * naming it. shared lists the course ids that shared mode still caches, and dependencies lists
     * ids that other content needs.
     */
    private fun deleter(stored: List<String>, shared: List<String>, dependencies: List<String>): DeleteOfflineCourse {
        // An answer must not return null, since a null result falls through to the unexpected-call
        // error.
        val contents = fake<OfflineContentRepository>(
            "get" to { args ->
                val id = args[0] as String
                if (id in stored) Success(OfflineContent(id, OfflineContent.Type.COURSE, emptyMap(), emptyList()))
                else Failure<OfflineContent>(NoSuchElementException(id))
            },
            "isDependency" to { args -> args[0] in dependencies },
        )
        val sharedMode = fake<SharedModeRepository>(
            "getAllCachedContents" to { Success(listOf(SharedModeContent.Empty.copy(allCourseIds = shared))) },
        )
        val scorm = ScormAttemptTemplateDownloader(NetworkScormAttemptRepository(ScormApi(HttpClient())), fake())
        return DeleteOfflineCourse(
            sharedMode, contents, fake(), fake(),
            DeleteOfflineElement(fake(), contents, scorm, fake()),
            RusticiCourseContentDeleter(OfflineRusticiRepository(fake(), fake()), fake(), contents, fake()),
        )
    }

    /**
     * Takes the failure from a refused deletion; a successful deletion fails the cast instead.
     */
    private fun refusal(result: Either<Boolean, Throwable>) = (result as Either.Second).value

    @Test
    fun aCourseIsKeptWhileMissingSharedOrNeededByOtherContent() = runBlocking {
        // Each id has exactly one reason to be kept, so each refusal shows which check caught it.
        val deleter = deleter(stored = listOf("shared", "needed"), shared = listOf("shared"), dependencies = listOf("needed"))

        // An id that is not stored fails at lookup, and the lookup error is passed back as the
        // refusal.
        assertTrue(refusal(deleter.tryDelete("absent")) is NoSuchElementException)
        assertTrue(refusal(deleter.tryDelete("shared")) is SharedContentException)
        assertTrue(refusal(deleter.tryDelete("needed")) is IsDependencyException)
    }
}
