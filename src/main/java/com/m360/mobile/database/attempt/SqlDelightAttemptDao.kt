package com.m360.mobile.database.attempt

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptClosing
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.core.entity.AttemptProgressUpdate
import com.m360.mobile.attempt.core.entity.CourseContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.attempt.data.database.AttemptDao
import com.m360.mobile.attempt.data.database.AttemptOptionsDao
import com.m360.mobile.attempt.data.database.CourseContextDao
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.extensions.isFreshEnough
import com.m360.mobile.util.getOrDefault
import kotlin.time.Duration
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class SqlDelightAttemptDao(database: M360Database) : AttemptDao, AttemptOptionsDao, CourseContextDao {

    private val queries = database.attemptQueries
    private val optionsQueries = database.attemptOptionsQueries
    private val elementsQueries = database.courseElementSummaryQueries
    private val userAnswerQueries = database.userAnswerQueries
    private val courseContextQueries = database.courseContextQueries

    override suspend fun getAttempt(
        attemptId: Id<IAttempt>,
        freshness: Duration
    ): Either<Attempt, Throwable> = Either.catching {
        // A row whose syncedAt is older than the freshness window counts as missing. Such a row,
        // like an absent one, surfaces as NoSuchElementException inside the Either, never as a
        // stale Attempt.
        queries.getAttempt(attemptId.raw).executeAsOneOrNull()
            ?.takeIf { it.syncedAt.isFreshEnough(freshness) }?.let { dbAttempt ->
                val elements = elementsQueries.get(dbAttempt.courseElementIds).executeAsList()
                val answers = userAnswerQueries
                    .getUserAnswers(attemptId.raw, dbAttempt.courseElementIds).executeAsList()
                val attemptContext = buildAttemptContext(dbAttempt)
                // Options get the same freshness window as the attempt. Stale or missing options
                // fall back to the defaults, so an attempt that passed the freshness check is
                // never rejected because of its options.
                val options = getAttemptOptions(attemptContext, freshness = freshness)
                    .getOrDefault(buildDefaultAttemptOptions())

                dbAttempt.toModel(
                    elements = elements,
                    answers = answers,
                    options = options
                )
            } ?: throw NoSuchElementException()
    }

    override suspend fun getAttempts(
        userId: Id<IUser>
    ): Either<List<Attempt>, Throwable> = Either.catching {
        queries.getAttemptsForAuthor(userId.raw).executeAsList().map { dbAttempt ->
            val elements = elementsQueries.get(dbAttempt.courseElementIds).executeAsList()
            val answers = userAnswerQueries
                .getUserAnswers(dbAttempt.id, dbAttempt.courseElementIds).executeAsList()
            val attemptContext = buildAttemptContext(dbAttempt)
            // Listing ignores freshness: every stored attempt is returned, and options are used
            // however old they are. Defaults apply only when no options row exists or it fails to
            // load.
            val options = getAttemptOptions(attemptContext, freshness = Duration.INFINITE)
                .getOrDefault(buildDefaultAttemptOptions())

            dbAttempt.toModel(
                elements = elements,
                answers = answers,
                options = options
            )
        }
    }

    override suspend fun getAttempts(
        userId: Id<IUser>,
        courseId: Id<ICourse>
    ): Either<List<Attempt>, Throwable> = Either.catching {
        queries.getAttemptsForAuthorAndCourse(userId.raw, courseId.raw).executeAsList()
            .map { dbAttempt ->
                val elements = elementsQueries.get(dbAttempt.courseElementIds).executeAsList()
                val answers = userAnswerQueries
                    .getUserAnswers(dbAttempt.id, dbAttempt.courseElementIds).executeAsList()
                val attemptContext = buildAttemptContext(dbAttempt)
                val options = getAttemptOptions(attemptContext, freshness = Duration.INFINITE)
                    .getOrDefault(buildDefaultAttemptOptions())

                dbAttempt.toModel(
                    elements = elements,
                    answers = answers,
                    options = options
                )
            }
    }

    override suspend fun storeAttempt(attempt: Attempt): Either<Unit, Throwable> = Either.catching {
        // The attempt row is written before its options, elements and answers. An exception from
        // any step ends the block and is returned as a failure, and any rows already written stay
        // in place.
        attempt.store()
        storeAttemptOptions(attempt.options, attempt.context)
        attempt.elements.forEach { elt ->
            elt.store()
        }

        // Existing answer rows for this attempt are deleted before the current ones are inserted,
        // so the stored answers always match attempt.answers exactly; answers dropped from the
        // model do not linger. If attempt.answers is empty, the attempt ends up with no stored
        // answers.
        attempt.id.removeOldAnswers()
        attempt.answers.forEach { answer ->
            answer.store(attemptId = attempt.id)
        }
    }

    private fun Attempt.store() {
        queries.insert(
            DbAttempt(
                id = id.raw,
                modifiedAt = modifiedAt.milliseconds,
                completedAt = completedAt?.milliseconds,
                authorId = authorId.raw,
                courseId = context.courseId.raw,
                pathId = null,
                pathSessionId = (context as? AttemptContext.Path)?.pathSessionId,
                isLegacyScorm = isLegacyScorm,
                courseElementIds = elements.map { it.id.raw }.toSet(),
                progress = progress,
                lastPlayedElementId = lastPlayedElementId?.raw,
                onlineGlobalTime = onlineGlobalTime?.inWholeMilliseconds,
                offlineTimeLogs = offlineTimeLogs.flatMap {
                    // Each time log is flattened into two strings, start then end in milliseconds,
                    // so the stored list has an even length and pairs are read back in that order.
                    // For example, one log from 1000 to 5000 becomes ["1000", "5000"].
                    listOf(
                        it.startedAt.milliseconds.toString(),
                        it.endedAt.milliseconds.toString()
                    )
                },
                result = result?.toDbResult(),
                isFinished = isFinished,
                isUploaded = isUploaded,
                language = language,
                syncedAt = Timestamp.now().milliseconds,
                registrationId = rusticiEngine?.registrationId,
                nextUploadDate = nextUploadDate?.milliseconds,
                standardLearningContentMediaId = standardLearningContentMediaId,
                trainingName = trainingName,
                metadata = (context as? AttemptContext.Path)?.data?.let {
                    // Path context data is stored as JSON text. For non-Path contexts, metadata
                    // stays null.
                    Json.encodeToString(it)
                }
            )
        )
    }

    private fun CourseElementSummary.store() {
        elementsQueries.insert(
            DbCourseElementSummary(id = id.raw, name = name, type = type.toDbElementType())
        )
    }

    private fun Id<IAttempt>.removeOldAnswers() {
        userAnswerQueries.deleteUserAnswers(attemptId = raw)
    }

    private fun Answer.store(attemptId: Id<IAttempt>) {
        userAnswerQueries.insert(
            DbUserAnswer(
                attemptId = attemptId.raw,
                elementId = courseElementId.raw,
                isPoll = isPoll,
                booleanChoice = (content as? Answer.Content.TrueFalse)?.answer,
                coordinatesChoice = (content as? Answer.Content.Area)?.answer?.let { area ->
                    Pair(
                        area.x.toString(),
                        area.y.toString()
                    )
                },
                indexesChoices = (content as? Answer.Content.MultipleChoices)?.answer?.map {
                    it.toString()
                },
                indexesLinkings = (content as? Answer.Content.Linker)?.answer?.map {
                    it.toString()
                },
                indexesOrdering = (content as? Answer.Content.Order)?.answer?.map {
                    it.toString()
                },
                gapsAnswer = (content as? Answer.Content.FillTheGaps)?.answer?.map {
                    // Null gaps are stored as empty strings, so the position of each gap in the
                    // list is kept.
                    it ?: ""
                },
                openContent = (content as? Answer.Content.Open)?.answer,
                openFilePathAttachments = (content as? Answer.Content.Open)?.attachments
                    ?.flatMap { listOf(it.mediaId, it.filePath ?: "") },
                screencastAttachment = (content as? Answer.Content.Screencast)?.attachment
                    ?.toStringPair(),
                videoPitchAttachment = (content as? Answer.Content.VideoPitch)?.attachment
                    ?.toStringPair(),
                isSent = isSent,
                isCorrect = isCorrect,
                answerTimestamp = answeredAt.milliseconds,
                attemptStartTimestamp = id?.raw
            )
        )
    }

    override suspend fun updateAttempt(
        attemptId: Id<IAttempt>,
        update: AttemptProgressUpdate
    ): Either<Unit, Throwable> = Either.catching {
        queries.updateAttempt(
            lastPlayedElementId = update.lastPlayedCourseElementId.raw,
            progress = update.progress,
            attemptId = attemptId.raw
        )
    }

    override suspend fun updateLangAttempt(
        attemptId: Id<IAttempt>,
        lang: String
    ): Either<Unit, Throwable> = Either.catching {
        queries.updateLangAttempt(
            attemptId = attemptId.raw,
            lang = lang
        )
    }

    override suspend fun closeAttempt(
        attemptId: Id<IAttempt>,
        closing: AttemptClosing
    ): Either<Unit, Throwable> = Either.catching {
        queries.closeAttempt(
            attemptId = attemptId.raw,
            isFinished = closing.isFinished,
            result = closing.result?.toDbResult(),
            progress = closing.progress,
        )
    }

    override suspend fun removeUnfinishedOfflineAttempts(
        courseId: String
    ): Either<Unit, Throwable> = Either.catching {
        queries.removeUnfinishedOfflineAttempts(courseId = courseId)
    }

    override suspend fun getAttemptOptions(
        attemptContext: AttemptContext,
        freshness: Duration
    ): Either<AttemptOptions, Throwable> = Either.catching {
        // Options are keyed by the id computed from the whole attempt context, not by the course
        // alone. Older rows than the freshness window count as missing and come back as
        // NoSuchElementException.
        optionsQueries.getAttemptOptions(context = attemptContext.computeId())
            .executeAsOneOrNull()
            ?.takeIf { Timestamp(it.syncedAt).isFreshEnough(freshness) }
            ?.toModel()
            ?: throw NoSuchElementException()
    }

    override suspend fun storeAttemptOptions(
        attemptOptions: AttemptOptions,
        attemptContext: AttemptContext
    ): Either<Unit, Throwable> = Either.catching {
        optionsQueries.insert(
            attemptOptions.toDbModel(context = attemptContext)
        )
    }

    override suspend fun storeCourseContext(
        courseContext: CourseContext
    ): Either<Unit, Throwable> = Either.catching {
        courseContextQueries.insert(
            courseContext.toDbModel()
        )
    }

    override suspend fun deleteCourseContext(
        courseId: Id<ICourse>
    ): Either<Unit, Throwable> = Either.catching {
        courseContextQueries.delete(courseId.raw)
    }

    override suspend fun getCourseContext(
        attemptContext: AttemptContext,
        freshness: Duration
    ): Either<CourseContext, Throwable> = Either.catching {
        // Course context is looked up by course id only, so different contexts of the same course
        // share one row.
        courseContextQueries.get(attemptContext.courseId.raw)
            .executeAsOneOrNull()
            ?.takeIf { Timestamp(it.syncedAt).isFreshEnough(freshness) }
            ?.toModel()
            ?: throw NoSuchElementException()
    }
}
