/*
 * Exercises the attempt and attempt-options DAOs as the running application wires them. Each test
 * starts M360Application under Robolectric, takes a DAO from Koin's global context, writes through
 * it and reads back through the same object. Reads pass Duration.INFINITE as freshness, so no
 * stored row counts as too old. A read that finds its row is an Either.First holding the value.
 * stopKoin runs after every test so the global Koin context does not carry over into the next
 * test's application start.
 */
package com.m360.mobile.database.attempt

import com.m360.android.M360Application
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.data.database.AttemptDao
import com.m360.mobile.attempt.data.database.AttemptOptionsDao
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Timestamp
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.host.ProviderInstaller
import standin.host.ServiceBinder

@RunWith(RobolectricTestRunner::class)
@Config(application = M360Application::class, shadows = [ProviderInstaller::class, ServiceBinder::class])
class SqlDelightAttemptDaoTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun storedAttemptReadsBackWithItsPathContextOptionsAnswersAndTimeLogs() = runBlocking {
        val dao = GlobalContext.get().get<AttemptDao>()
        // Every field of these options is compared after the round trip, so storage must keep both
        // Duration values and the 50.0 double exactly.
        val options = AttemptOptions(2, AttemptOptions.ShowCorrection.Never, AttemptOptions.ShowForum.OnCompletion, true, true, false, Duration.ZERO, 1.hours, 50.0)
        // The answer is compared whole, so its gap list, its sent flag and its answeredAt time all
        // have to survive storage unchanged.
        val answer = Answer(Id("e1"), Answer.Content.FillTheGaps(listOf("x", "")), isSent = true, answeredAt = Timestamp(2000))
        val attempt = Attempt(
            Id("a1"), Timestamp(1000), null, Id("u1"), AttemptContext.Path(Id("c1"), "s1", mapOf("k" to "v")), options,
            listOf(CourseElementSummary(Id("e1"), CourseElementType.QUESTION, "Q1")), null, 40, Id("e1"), listOf(answer),
            Attempt.Result.WAIT, null, listOf(Attempt.TimeLog(Timestamp(1000), Timestamp(5000))), false, false, Timestamp(1000),
            "fr", null, "T", false, null,
        )

        dao.storeAttempt(attempt)
        // If the read gives Either.Second, the cast throws ClassCastException, so a missing or
        // unreadable row fails the test at this line.
        val read = (dao.getAttempt(Id("a1"), Duration.INFINITE) as Either.First).value

        // The context must come back as the Path case with its key-value map intact, since only
        // that case carries the map.
        assertEquals(mapOf("k" to "v"), (read.context as AttemptContext.Path).data)
        assertEquals(options, read.options)
        assertEquals(listOf(answer), read.answers)
        assertEquals(attempt.offlineTimeLogs, read.offlineTimeLogs)
        // Only the id and type of each element are compared, so the title Q1 does not have to
        // round-trip.
        assertEquals(listOf("e1" to CourseElementType.QUESTION), read.elements.map { it.id.raw to it.type })
        assertEquals(Triple(40, Attempt.Result.WAIT, "fr"), Triple(read.progress, read.result, read.language))
    }

    @Test
    fun removingUnfinishedOfflineAttemptsKeepsAFinishedOfflineAttemptOfTheCourse() = runBlocking {
        val dao = GlobalContext.get().get<AttemptDao>()
        val options = AttemptOptions(null, AttemptOptions.ShowCorrection.Never, AttemptOptions.ShowForum.OnCompletion, false, true, false, Duration.ZERO, 1.hours, 50.0)
        val unfinished = Attempt(
            Id("offline_1"), Timestamp(1000), null, Id("u1"), AttemptContext.Path(Id("c1"), "s1", mapOf("k" to "v")), options,
            listOf(CourseElementSummary(Id("e1"), CourseElementType.QUESTION, "Q1")), null, 40, Id("e1"), emptyList(),
            null, null, listOf(Attempt.TimeLog(Timestamp(1000), Timestamp(5000))), false, false, Timestamp(1000),
            "fr", null, "T", false, null,
        )
        // The finished copy shares the course c1 and the offline_ id prefix with the unfinished
        // one. It differs only in id, completion time, progress 100, a SUCCESS result and
        // isFinished. Keeping it therefore shows that the removal spares finished attempts.
        val finished = unfinished.copy(id = Id("offline_2"), completedAt = Timestamp(5000), progress = 100, result = Attempt.Result.SUCCESS, isFinished = true)

        dao.storeAttempt(unfinished)
        dao.storeAttempt(finished)
        dao.removeUnfinishedOfflineAttempts("c1")

        // getAttempt answering Either.First means the row still exists; the expected outcome is
        // that offline_1 is gone and offline_2 remains.
        val kept = listOf("offline_1", "offline_2").filter { dao.getAttempt(Id(it), Duration.INFINITE) is Either.First }
        assertEquals(listOf("offline_2"), kept)
    }

    @Test
    fun storedOptionsOfACourseThatCannotBeStartedReadBackAsSuch() = runBlocking {
        // Options are stored and found by their attempt context, so the read below must pass an
        // equal context.
        val dao = GlobalContext.get().get<AttemptOptionsDao>()
        val context = AttemptContext.Path(Id("c1"), "s1", mapOf("k" to "v"))
        // These options differ from the first test's in one Boolean, which the test name ties to a
        // course that cannot be started; that false must read back unchanged.
        val options = AttemptOptions(2, AttemptOptions.ShowCorrection.Never, AttemptOptions.ShowForum.OnCompletion, true, false, false, Duration.ZERO, 1.hours, 50.0)

        dao.storeAttemptOptions(options, context)

        assertEquals(options, (dao.getAttemptOptions(context, Duration.INFINITE) as Either.First).value)
    }
}
