/*
 * Copies every stored RealmAttempt out of a dynamic Realm into Attempt entities, saves each one
 * through AttemptDao, and then drops the Realm classes that held them. Each attempt is built from
 * its own scalar fields, its element list and its offline time logs. Its answers are not taken
 * from Realm but read from the M360Database user-answer table, using the ids of the attempt's
 * elements. Fields that Realm never stored are filled with fixed defaults. The schema is removed
 * only after the loop, so every row is read before its class disappears.
 */
package com.m360.android.util.realm

import com.m360.android.core.utils.realm.RealmEnumMapper
import com.m360.android.util.toTimestamp
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.data.database.AttemptDao
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.data.api.toCourseElementType
import com.m360.mobile.database.M360Database
import com.m360.mobile.database.attempt.UserAnswerQueries
import com.m360.mobile.database.attempt.toModel
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.toId
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import java.util.Date
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime

internal class AttemptMigration(
    private val attemptDao: AttemptDao,
    database: M360Database,
) {
    /**
     * Answers are looked up here by attempt id plus element ids, not from the Realm object.
     */
    private val userAnswerQueries: UserAnswerQueries = database.userAnswerQueries

    /**
     * runBlocking keeps the calling thread blocked until every attempt is stored and the schema is
     * trimmed. An exception from any mapping or store call leaves through here, and the schema
     * removal below is skipped.
     */
    fun execute(realm: DynamicRealm) = runBlocking {
        realm.where("RealmAttempt")
            .findAll()
            .forEach { attempt ->
                val id = attempt.getString("id")
                // Mapped first because its ids choose which answers getAnswers fetches and set
                // their order.
                val elements = mapCourseElements(attempt)
                val migrated = Attempt(
                    id = id.toId(),
                    modifiedAt = Timestamp((attempt.getDateOrNull("createdAt") ?: Date()).time),
                    completedAt = null, // not stored in Realm
                    authorId = attempt.getString("author").toId(),
                    context = mapAttemptContext(attempt),
                    options = mapAttemptOptions(attempt),
                    progress = attempt.getIntOrNull("progress") ?: 0,
                    lastPlayedElementId = attempt.getStringOrNull("lastPlayedElement")?.toId(),
                    elements = elements,
                    standardLearningContentMediaId = null, // not stored in Realm
                    answers = getAnswers(
                        attemptId = id,
                        elementIds = elements.map { it.id.raw },
                    ),
                    result = attempt.mapResult(),
                    onlineGlobalTime = attempt.getLongOrNull("onlineGlobalTime")?.toDuration(DurationUnit.MILLISECONDS),
                    offlineTimeLogs = mapOfflineTimeLogs(attempt),
                    isFinished = attempt.getBoolean("finished"),
                    isLegacyScorm = false,
                    syncedAt = attempt.getLong("syncedAt").let(::Timestamp),
                    language = attempt.getString("language"),
                    rusticiEngine = null,
                    trainingName = attempt.getStringOrNull("trainingName"),
                    isUploaded = attempt.getBoolean("uploaded"),
                    nextUploadDate = null,
                )

                // Stored one attempt at a time, so attempts saved before a failure stay in the
                // DAO.
                attemptDao.storeAttempt(migrated)
            }

        // Must follow the loop: dropping these classes first would leave no rows to read. The
        // element and time-log classes go too, since they only hold data nested in attempts.
        realm.schema.remove("RealmAttempt")
        realm.schema.remove("RealmElementSummary")
        realm.schema.remove("RealmTimelogElement")
    }

    /**
     * Each bound is parsed on its own as a Joda DateTime string. A missing started or ended value
     * becomes the current time, so a log missing both gets two nearly equal timestamps.
     */
    private fun mapOfflineTimeLogs(source: DynamicRealmObject): List<Attempt.TimeLog> =
        source.getList("offlineTimelogElements")
            .map { logElement ->
                Attempt.TimeLog(
                    startedAt = logElement.getStringOrNull("started")?.let(::DateTime)?.toTimestamp() ?: Timestamp.now(),
                    endedAt = logElement.getStringOrNull("ended")?.let(::DateTime)?.toTimestamp() ?: Timestamp.now(),
                )
            }

    /**
     * A null result stays null; otherwise the stored string is turned into Attempt.Result by
     * RealmEnumMapper.
     */
    private fun DynamicRealmObject.mapResult() =
        getStringOrNull("result")?.let { RealmEnumMapper.stringToEnum(it, Attempt.Result::class.java) }

    // Keeps the order of elementIds, skipping elements without a stored answer
    private fun getAnswers(
        attemptId: String,
        elementIds: List<String>,
    ): List<Answer> = userAnswerQueries.getUserAnswers(
        attemptId = attemptId,
        courseElementId = elementIds,
    )
        .executeAsList()
        .let { answers ->
            elementIds.mapNotNull { elementId ->
                answers.firstOrNull { it.courseElementId == elementId }?.toModel()
            }
        }

    /**
     * A null elements field gives an empty list, so getAnswers then gets no element ids and
     * returns no answers.
     */
    private fun mapCourseElements(attempt: DynamicRealmObject): List<CourseElementSummary> =
        if (attempt.isNull("elements")) {
            emptyList()
        } else {
            attempt.getList("elements")
                .map {
                    CourseElementSummary(
                        id = it.getString("id").toId(),
                        type = it.getString("collectionStringValue").toCourseElementType(),
                        name = it.getStringOrNull("name"),
                    )
                }
        }

    /**
     * Program takes precedence over path. For example, an attempt with both program and
     * pathSessionId set becomes a Program context, and one with neither becomes Free.
     */
    private fun mapAttemptContext(attempt: DynamicRealmObject): AttemptContext {
        val course = attempt.getString("course")
        val program = attempt.getStringOrNull("program")
        val pathSessionId = attempt.getStringOrNull("pathSessionId")

        return when {
            program != null -> AttemptContext.Program(
                courseId = course.toId(),
                programSessionId = program,
            )

            pathSessionId != null -> AttemptContext.Path(
                courseId = course.toId(),
                pathSessionId = pathSessionId,
                data = null,
            )

            else -> AttemptContext.Free(courseId = course.toId())
        }
    }

    /**
     * Missing values fall back to defaults: OnAnswer for both display modes, false for the two
     * flags, zero minScore and minTime, and an infinite maxTime. A stored showCorrection or
     * showForum name that matches no enum constant makes valueOf throw, which aborts execute.
     */
    private fun mapAttemptOptions(attempt: DynamicRealmObject) =
        AttemptOptions(
            remainingAttempts = attempt.getIntOrNull("remainingAttempts"),
            showCorrection = attempt.getStringOrNull("showCorrection")
                ?.let { AttemptOptions.ShowCorrection.valueOf(it) }
                ?: AttemptOptions.ShowCorrection.OnAnswer,
            showForum = attempt.getStringOrNull("showForum")
                ?.let { AttemptOptions.ShowForum.valueOf(it) }
                ?: AttemptOptions.ShowForum.OnAnswer,
            blockPrematureExit = attempt.getBooleanOrNull("blockPrematureExit") ?: false,
            canStartCourse = true, // not stored in Realm
            answerOpenQuestions = attempt.getBooleanOrNull("answerOpenQuestions") ?: false,
            minTime = attempt.getLongOrNull("minTime")?.toDuration(DurationUnit.MILLISECONDS) ?: Duration.ZERO,
            maxTime = attempt.getLongOrNull("maxTime")?.toDuration(DurationUnit.MILLISECONDS) ?: Duration.INFINITE,
            minScore = attempt.getDoubleOrNull("minScore") ?: 0.0,
        )
}
