/*
 * Keeps attempts, their options, course element summaries, user answers and course contexts in
 * local SQLDelight tables, and turns rows back into the domain models. A read rebuilds an Attempt
 * from its row plus separately queried element summaries, answers and options. A write splits an
 * Attempt back across those tables. Every public method runs its body inside Either.catching, so a
 * missing row, a stale row (signalled by NoSuchElementException) or a conversion error comes back
 * as the Throwable side. Freshness is judged against the syncedAt written at store time. Options
 * rows are keyed by computeId and course contexts by course id.
 */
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
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.toId
import kotlinx.serialization.decodeFromString
import kotlin.time.Duration.Companion.milliseconds

internal class SqlDelightAttemptDao(database: M360Database) : AttemptDao, AttemptOptionsDao, CourseContextDao {

    /**
     * Each table's query group is read once from the database and reused by every method below.
     */
    private val queries = database.attemptQueries
    private val optionsQueries = database.attemptOptionsQueries
    private val elementsQueries = database.courseElementSummaryQueries
    private val userAnswerQueries = database.userAnswerQueries
    private val courseContextQueries = database.courseContextQueries

    /**
     * Succeeds only when the attempt row exists and its syncedAt is within freshness. Otherwise
     * the NoSuchElementException at the end is thrown.
     */
    override suspend fun getAttempt(
        attemptId: Id<IAttempt>,
        freshness: Duration
    ): Either<Attempt, Throwable> = Either.catching {
        queries.getAttempt(attemptId.raw).executeAsOneOrNull()
            ?.takeIf { it.syncedAt.isFreshEnough(freshness) }?.let { dbAttempt ->
                val elements = elementsQueries.get(dbAttempt.courseElementIds).executeAsList()
                val answers = userAnswerQueries
                    .getUserAnswers(attemptId.raw, dbAttempt.courseElementIds).executeAsList()
                val attemptContext = dbAttempt.buildAttemptContext()
                // The options lookup uses the same freshness window. A missing or stale options
                // row falls back to the defaults instead of failing the whole attempt.
                val options = getAttemptOptions(attemptContext, freshness = freshness)
                    .getOrDefault(buildDefaultAttemptOptions())

                dbAttempt.toModel(
                    allElements = elements,
                    allUserAnswers = answers,
                    attemptOptions = options
                )
            } ?: throw NoSuchElementException()
    }

    /**
     * Attempt rows are returned whatever their age. For each attempt this runs three more queries:
     * element summaries, answers and options.
     */
    override suspend fun getAttempts(
        userId: Id<IUser>
    ): Either<List<Attempt>, Throwable> = Either.catching {
        queries.getAttemptsForAuthor(userId.raw).executeAsList().map { dbAttempt ->
            val elements = elementsQueries.get(dbAttempt.courseElementIds).executeAsList()
            val answers = userAnswerQueries
                .getUserAnswers(dbAttempt.id, dbAttempt.courseElementIds).executeAsList()
            val attemptContext = dbAttempt.buildAttemptContext()
            // Duration.INFINITE is passed as the freshness window for options. Any failure there
            // still falls back to the defaults.
            val options = getAttemptOptions(attemptContext, freshness = Duration.INFINITE)
                .getOrDefault(buildDefaultAttemptOptions())

            dbAttempt.toModel(
                allElements = elements,
                allUserAnswers = answers,
                attemptOptions = options
            )
        }
    }

    /**
     * Same assembly as the author-only overload, limited to rows of one course.
     */
    override suspend fun getAttempts(
        userId: Id<IUser>,
        courseId: Id<ICourse>
    ): Either<List<Attempt>, Throwable> = Either.catching {
        queries.getAttemptsForAuthorAndCourse(userId.raw, courseId.raw).executeAsList()
            .map { dbAttempt ->
                val elements = elementsQueries.get(dbAttempt.courseElementIds).executeAsList()
                val answers = userAnswerQueries
                    .getUserAnswers(dbAttempt.id, dbAttempt.courseElementIds).executeAsList()
                val attemptContext = dbAttempt.buildAttemptContext()
                val options = getAttemptOptions(attemptContext, freshness = Duration.INFINITE)
                    .getOrDefault(buildDefaultAttemptOptions())

                dbAttempt.toModel(
                    allElements = elements,
                    allUserAnswers = answers,
                    attemptOptions = options
                )
            }
    }

    /**
     * Writes the attempt row, then its options, then every element summary, then replaces its
     * answers. storeAttemptOptions returns its own Either, which is not checked here, so a failure
     * there does not stop the later steps.
     */
    override suspend fun storeAttempt(attempt: Attempt): Either<Unit, Throwable> = Either.catching {
        attempt.store()
        storeAttemptOptions(attempt.options, attempt.context)
        attempt.elements.forEach { elt ->
            elt.store()
        }

        // All stored answers of this attempt are deleted before the current ones are inserted, so
        // answers no longer in the model do not stay in the table.
        attempt.id.removeOldAnswers()
        attempt.answers.forEach { answer ->
            answer.store(attemptId = attempt.id)
        }
    }

    /**
     * modifiedAt goes into the createdAt column, and toModel reads createdAt back into modifiedAt.
     * sessionId is always null, and of the context only a Path's session id and data are kept.
     * syncedAt is stamped with the current time, so freshness counts from the last local write.
     */
    private fun Attempt.store() {
        queries.insert(
            DbAttempt(
                id = id.raw,
                createdAt = modifiedAt.milliseconds,
                completedAt = completedAt?.milliseconds,
                authorId = authorId.raw,
                courseId = context.courseId.raw,
                sessionId = null,
                pathSessionId = (context as? AttemptContext.Path)?.pathSessionId,
                isLegacyScorm = isLegacyScorm,
                courseElementIds = elements.map { it.id.raw }.toSet(),
                progress = progress.toLong(),
                lastPlayedElementId = lastPlayedElementId?.raw,
                onlineGlobalTime = onlineGlobalTime?.inWholeMilliseconds,
                offlineTimelogs = offlineTimeLogs.flatMap {
                    // Time logs are flattened into alternating start and end strings. For example,
                    // logs (1000, 2000) and (3000, 4000) become ["1000", "2000", "3000", "4000"],
                    // which toModel splits back with chunked(2).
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
                rusticiRegistrationId = rusticiEngine?.registrationId,
                nextUploadDate = nextUploadDate?.milliseconds,
                standardLearningContentMediaId = standardLearningContentMediaId,
                trainingName = trainingName,
                data_ = (context as? AttemptContext.Path)?.data?.let {
                    // Only a Path context's data map is kept, as JSON. buildAttemptContext decodes
                    // it as Map<String, String>.
                    Json.encodeToString(it)
                }
            )
        )
    }

    /**
     * The element type is stored as the string from toDbElementType, which toCourseElementType
     * must be able to map back.
     */
    private fun CourseElementSummary.store() {
        elementsQueries.insert(
            DbCourseElementSummary(id = id.raw, name = name, type = type.toDbElementType())
        )
    }

    private fun Id<IAttempt>.removeOldAnswers() {
        userAnswerQueries.deleteUserAnswers(attemptId = raw)
    }

    /**
     * Only the column that matches the content subtype is filled, and the others stay null.
     * getAnswerContent relies on this to tell the kind from which column is non-null. Area points
     * and index lists are written as strings.
     */
    private fun Answer.store(attemptId: Id<IAttempt>) {
        userAnswerQueries.insert(
            DbUserAnswer(
                attemptId = attemptId.raw,
                courseElementId = courseElementId.raw,
                isPollAnswer = isPoll,
                trueFalseAnswer = (content as? Answer.Content.TrueFalse)?.answer,
                areaAnswer = (content as? Answer.Content.Area)?.answer?.let { area ->
                    Pair(
                        area.x.toString(),
                        area.y.toString()
                    )
                },
                multichoiceAnswer = (content as? Answer.Content.MultipleChoices)?.answer?.map {
                    it.toString()
                },
                linkerAnswer = (content as? Answer.Content.Linker)?.answer?.map {
                    it.toString()
                },
                orderAnswer = (content as? Answer.Content.Order)?.answer?.map {
                    it.toString()
                },
                gapsAnswer = (content as? Answer.Content.FillTheGaps)?.answer?.map {
                    // Empty gaps are stored as empty strings. getAnswerContent passes the list
                    // back unchanged, so they come back as empty strings, not null.
                    it ?: ""
                },
                openTextAnswer = (content as? Answer.Content.Open)?.answer,
                openAttachmentsAnswer = (content as? Answer.Content.Open)?.attachments
                    ?.flatMap { listOf(it.mediaId, it.filePath ?: "") },
                screencastAnswer = (content as? Answer.Content.Screencast)?.attachment
                    ?.toStringPair(),
                videoPitchAnswer = (content as? Answer.Content.VideoPitch)?.attachment
                    ?.toStringPair(),
                isSent = isSent,
                isCorrect = isCorrect,
                date = answeredAt.milliseconds,
                id = id?.raw
            )
        )
    }

    /**
     * Changes only the last played element and the progress of an existing row.
     */
    override suspend fun updateAttempt(
        attemptId: Id<IAttempt>,
        update: AttemptProgressUpdate
    ): Either<Unit, Throwable> = Either.catching {
        queries.updateAttempt(
            lastPlayedElementId = update.lastPlayedCourseElementId.raw,
            progress = update.progress.toLong(),
            id = attemptId.raw
        )
    }

    override suspend fun updateLangAttempt(
        attemptId: Id<IAttempt>,
        lang: String
    ): Either<Unit, Throwable> = Either.catching {
        queries.updateLangAttempt(
            id = attemptId.raw,
            language = lang
        )
    }

    /**
     * A null result is stored as null, otherwise as the string from toDbResult.
     */
    override suspend fun closeAttempt(
        attemptId: Id<IAttempt>,
        closing: AttemptClosing
    ): Either<Unit, Throwable> = Either.catching {
        queries.closeAttempt(
            id = attemptId.raw,
            isFinished = closing.isFinished,
            result = closing.result?.toDbResult(),
            progress = closing.progress.toLong(),
        )
    }

    /**
     * Takes the course id as a plain String, not as an Id.
     */
    override suspend fun removeUnfinishedOfflineAttempts(
        courseId: String
    ): Either<Unit, Throwable> = Either.catching {
        queries.removeUnfinishedOfflineAttempts(courseId = courseId)
    }

    /**
     * Options are looked up under the key from computeId. When the row is missing or older than
     * freshness, NoSuchElementException is thrown, and getAttempt turns that into the defaults.
     */
    override suspend fun getAttemptOptions(
        attemptContext: AttemptContext,
        freshness: Duration
    ): Either<AttemptOptions, Throwable> = Either.catching {
        optionsQueries.getAttemptOptions(id = attemptContext.computeId())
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
            attemptOptions.toDbModel(attemptContext = attemptContext)
        )
    }

    /**
     * Stores a context under its course id, so contexts of the same course share one key
     * regardless of session.
     */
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

    /**
     * Only courseId is taken from attemptContext for the lookup. A missing or stale row ends in
     * NoSuchElementException.
     */
    override suspend fun getCourseContext(
        attemptContext: AttemptContext,
        freshness: Duration
    ): Either<CourseContext, Throwable> = Either.catching {
        courseContextQueries.get(attemptContext.courseId.raw)
            .executeAsOneOrNull()
            ?.takeIf { Timestamp(it.syncedAt).isFreshEnough(freshness) }
            ?.toModel()
            ?: throw NoSuchElementException()
    }
}

/**
 * A null file path becomes an empty string, which toAttachment turns back into null.
 */
internal fun Attachment.toStringPair(): Pair<String, String> {
    return Pair(mediaId, filePath ?: "")
}

/**
 * Elements keep the order of courseElementIds. The call to first throws if an id has no summary in
 * allElements. The context is rebuilt from the row, and a null language becomes an empty string.
 */
internal fun DbAttempt.toModel(
    allElements: List<DbCourseElementSummary>,
    allUserAnswers: List<DbUserAnswer>,
    attemptOptions: AttemptOptions,
): Attempt {
    return Attempt(
        id = id.toId(),
        modifiedAt = Timestamp(createdAt),
        completedAt = completedAt?.let { Timestamp(it) },
        authorId = authorId.toId(),
        context = buildAttemptContext(),
        options = attemptOptions,
        elements = courseElementIds.map { elementId ->
            allElements.first { it.id == elementId }.toModel()
        },
        standardLearningContentMediaId = standardLearningContentMediaId,
        progress = progress.toInt(),
        lastPlayedElementId = lastPlayedElementId?.toId(),
        answers = mapAnswers(allUserAnswers),
        result = result?.toAttemptResult(),
        onlineGlobalTime = onlineGlobalTime?.milliseconds,
        offlineTimeLogs = offlineTimelogs.chunked(2) { it.toTimeLog() },
        isFinished = isFinished,
        isLegacyScorm = isLegacyScorm,
        syncedAt = Timestamp(syncedAt),
        language = language ?: "",
        rusticiEngine = rusticiRegistrationId?.let { Attempt.RusticiEngine(it) },
        trainingName = trainingName,
        isUploaded = isUploaded,
        nextUploadDate = nextUploadDate?.let { Timestamp(it) },
    )
}

/**
 * Gives at most one answer per element id, the first matching row. Elements without an answer are
 * skipped, and answers whose element id is not in courseElementIds are dropped.
 */
private fun DbAttempt.mapAnswers(allUserAnswers: List<DbUserAnswer>): List<Answer> =
    courseElementIds
        .mapNotNull { elementId ->
            allUserAnswers
                .firstOrNull { it.courseElementId == elementId }
                ?.toModel()
        }

/**
 * Only Path and Free can come out of this, because the attempt row keeps only a path session id. A
 * non-null pathSessionId selects Path.
 */
internal fun DbAttempt.buildAttemptContext(): AttemptContext {
    return if (pathSessionId != null) {
        AttemptContext.Path(
            courseId.toId(),
            pathSessionId,
            data_?.let { Json.decodeFromString<Map<String, String>>(it).toMap() },
        )
    } else {
        AttemptContext.Free(courseId.toId())
    }
}

/**
 * Used when no usable options row exists: no attempt limit, no time bounds (zero to infinite),
 * minimum score 0, and starting the course and answering open questions allowed.
 */
internal fun buildDefaultAttemptOptions() = AttemptOptions(
    remainingAttempts = null,
    showCorrection = AttemptOptions.ShowCorrection.OnAnswer,
    showForum = AttemptOptions.ShowForum.OnAnswer,
    blockPrematureExit = false,
    canStartCourse = true,
    answerOpenQuestions = true,
    minTime = Duration.ZERO,
    maxTime = Duration.INFINITE,
    minScore = 0.0,
)

fun DbUserAnswer.toModel(): Answer {
    return Answer(
        courseElementId = courseElementId.toId(),
        content = getAnswerContent(),
        isPoll = isPollAnswer,
        isSent = isSent,
        isCorrect = isCorrect,
        answeredAt = Timestamp(date),
        id = id?.toId(),
    )
}

/**
 * Checks the content columns in a fixed order and takes the first non-null one. Open is matched
 * last, when either its text or its attachments are present. A row with every column null throws.
 */
private fun DbUserAnswer.getAnswerContent(): Answer.Content =
    when {
        trueFalseAnswer != null -> Answer.Content.TrueFalse(trueFalseAnswer)
        this.areaAnswer != null -> Answer.Content.Area(
            answer = Answer.Content.Area.Point(
                areaAnswer.first.toFloat(),
                areaAnswer.second.toFloat(),
            ),
        )
        this.multichoiceAnswer != null -> Answer.Content.MultipleChoices(multichoiceAnswer.map { it.toInt() })
        this.linkerAnswer != null -> Answer.Content.Linker(linkerAnswer.map { it.toInt() })
        this.orderAnswer != null -> Answer.Content.Order(orderAnswer.map { it.toInt() })
        this.gapsAnswer != null -> Answer.Content.FillTheGaps(gapsAnswer)
        this.videoPitchAnswer != null -> Answer.Content.VideoPitch(this.videoPitchAnswer.toAttachment())
        this.screencastAnswer != null -> Answer.Content.Screencast(this.screencastAnswer.toAttachment())
        this.openAttachmentsAnswer != null || this.openTextAnswer != null -> {
            Answer.Content.Open(
                answer = openTextAnswer,
                attachments = getOpenAttachmentsAnswer(),
            )
        }
        else -> throw UnsupportedOperationException("Can't find the right type for user answer")
    }

/**
 * Reads the flat list two entries at a time. For example, ["m1", "", "m2", "f"] gives
 * Attachment(m1, null) and Attachment(m2, f).
 */
fun DbUserAnswer.getOpenAttachmentsAnswer(): List<Attachment> {
    return if (openAttachmentsAnswer != null) {
        openAttachmentsAnswer.chunked(2).map { Pair(it[0], it[1]).toAttachment() }
    } else {
        emptyList()
    }
}

/**
 * An empty second value becomes a null file path.
 */
fun Pair<String, String>.toAttachment(): Attachment = Attachment(first, second.ifEmpty { null })

private fun DbCourseElementSummary.toModel(): CourseElementSummary {
    return CourseElementSummary(
        id = id.toId(),
        type = type.toCourseElementType(),
        name = name,
    )
}

/**
 * Must list the same strings as toDbElementType. Any other stored string throws.
 */
private fun String.toCourseElementType(): CourseElementType =
    when (this) {
        "SHEET" -> CourseElementType.SHEET
        "MEDIA" -> CourseElementType.MEDIA
        "QUESTION" -> CourseElementType.QUESTION
        "POLL" -> CourseElementType.POLL
        "EXTERNAL_CONTENT" -> CourseElementType.EXTERNAL_CONTENT
        else -> throw UnsupportedOperationException("Can't convert element of type $this")
    }

internal fun CourseElementType.toDbElementType() =
    when (this) {
        CourseElementType.SHEET -> "SHEET"
        CourseElementType.MEDIA -> "MEDIA"
        CourseElementType.QUESTION -> "QUESTION"
        CourseElementType.POLL -> "POLL"
        CourseElementType.EXTERNAL_CONTENT -> "EXTERNAL_CONTENT"
    }

/**
 * Reverse of toDbResult, and the strings must stay identical in both. An unknown string throws.
 */
private fun String.toAttemptResult(): Attempt.Result =
    when (this) {
        "SUCCESS" -> Attempt.Result.SUCCESS
        "OFFLINE_ATTEMPT_MODULE_SUCCESS" -> Attempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS
        "WAIT" -> Attempt.Result.WAIT
        "RETRY" -> Attempt.Result.RETRY
        "FREE_ATTEMPT_MODULE" -> Attempt.Result.FREE_ATTEMPT_MODULE
        "FAILED" -> Attempt.Result.FAILED
        else -> throw UnsupportedOperationException("Can't convert element of type $this")
    }

internal fun Attempt.Result.toDbResult() =
    when (this) {
        Attempt.Result.RETRY -> "RETRY"
        Attempt.Result.FAILED -> "FAILED"
        Attempt.Result.WAIT -> "WAIT"
        Attempt.Result.SUCCESS -> "SUCCESS"
        Attempt.Result.FREE_ATTEMPT_MODULE -> "FREE_ATTEMPT_MODULE"
        Attempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS -> "OFFLINE_ATTEMPT_MODULE_SUCCESS"
    }

/**
 * Expects exactly two strings, start then end, each parsed as a Long for Timestamp.
 */
private fun List<String>.toTimeLog(): Attempt.TimeLog {
    return Attempt.TimeLog(
        startedAt = Timestamp(this[0].toLong()),
        endedAt = Timestamp(this[1].toLong()),
    )
}

/**
 * Durations are kept in whole milliseconds, so sub-millisecond parts are lost. Duration.INFINITE
 * gives Long.MAX_VALUE here, which reads back as infinite. The enums are stored by name.
 */
internal fun AttemptOptions.toDbModel(attemptContext: AttemptContext): DbAttemptOptions {
    // syncedAt is stamped with the current time on every write, not taken from the options.
    return DbAttemptOptions(
        id = attemptContext.computeId(),
        syncedAt = Timestamp.now().milliseconds,
        remainingAttempts = remainingAttempts?.toLong(),
        showCorrection = showCorrection.name,
        showForum = showForum.name,
        blockPrematureExit = blockPrematureExit,
        canStartCourse = canStartCourse,
        answerOpenQuestions = answerOpenQuestions,
        minTime = minTime.inWholeMilliseconds,
        maxTime = maxTime.inWholeMilliseconds,
        minScore = minScore,
    )
}

/**
 * valueOf throws IllegalArgumentException if a stored name matches no enum constant.
 */
private fun DbAttemptOptions.toModel(): AttemptOptions {
    return AttemptOptions(
        remainingAttempts = remainingAttempts?.toInt(),
        showCorrection = AttemptOptions.ShowCorrection.valueOf(showCorrection),
        showForum = AttemptOptions.ShowForum.valueOf(showForum),
        blockPrematureExit = blockPrematureExit,
        canStartCourse = canStartCourse,
        answerOpenQuestions = answerOpenQuestions,
        minTime = minTime.milliseconds,
        maxTime = maxTime.milliseconds,
        minScore = minScore,
    )
}

/**
 * Joins the session id and the course id with an underscore when there is a session. For example,
 * with session s1 and a course id whose string form is c1 the key is s1_c1, and with no session it
 * is c1.
 */
internal fun AttemptContext.computeId() =
    (sessionId?.plus("_") ?: "") + courseId.toString()

/**
 * Free and Challenge have no session here, so both get the same options key for a course.
 */
private val AttemptContext.sessionId: String?
    get() = when (this) {
        is AttemptContext.Free -> null
        is AttemptContext.Path -> pathSessionId
        is AttemptContext.Challenge -> null
        is AttemptContext.Program -> programSessionId
    }

/**
 * The type tag written here selects which subtype toModel rebuilds. Only the session id column of
 * that subtype is filled, and path settings are stored only when pathContext is present.
 */
internal fun CourseContext.toDbModel(): DbCourseContext {
    return DbCourseContext(
        courseId = attemptContext.courseId.raw,
        syncedAt = Timestamp.now().milliseconds,
        data_ = (attemptContext as? AttemptContext.Path)?.data?.let { Json.encodeToString(it) },
        attemptId = attemptId?.raw,
        pathId = pathContext?.pathId,
        linear = pathContext?.linear,
        sessionId = pathContext?.sessionId,
        mandatoryReplay = pathContext?.mandatoryReplay,
        attemptsLimit = pathContext?.attemptsLimit?.toLong(),
        programSessionId = (attemptContext as? AttemptContext.Program)?.programSessionId,
        pathSessionId = (attemptContext as? AttemptContext.Path)?.pathSessionId,
        attemptContextType = attemptContext.toType(),
    )
}

private fun AttemptContext.toType(): String =
    when (this) {
        is AttemptContext.Free -> "FREE"
        is AttemptContext.Path -> "PATH"
        is AttemptContext.Challenge -> "CHALLENGE"
        is AttemptContext.Program -> "PROGRAM"
    }

/**
 * PATH and PROGRAM rows need their session id column, and the !! throws NullPointerException if it
 * is null. An unknown type tag throws IllegalStateException.
 */
private fun DbCourseContext.toModel() =
    CourseContext(
        attemptContext =
            when (attemptContextType) {
                "PATH" ->
                    AttemptContext.Path(
                        courseId = courseId.toId(),
                        pathSessionId = pathSessionId!!,
                        data = data_?.let { Json.decodeFromString<Map<String, String>?>(it) },
                    )
                "FREE" -> AttemptContext.Free(courseId.toId())
                "CHALLENGE" -> AttemptContext.Challenge(courseId.toId())
                "PROGRAM" -> AttemptContext.Program(courseId.toId(), programSessionId!!)
                else -> error("Unknown attemptContext type $attemptContextType")
            },
        attemptId = attemptId?.toId(),
        pathContext = createPathContext(),
    )

/**
 * A PathContext is built only when pathId, linear, sessionId and mandatoryReplay are all non-null.
 * Each return null leaves the whole function with null, while attemptsLimit may stay null.
 */
private fun DbCourseContext.createPathContext(): CourseContext.PathContext? =
    pathId?.let {
        CourseContext.PathContext(
            pathId = it,
            linear = linear ?: return null,
            sessionId = sessionId ?: return null,
            mandatoryReplay = mandatoryReplay ?: return null,
            attemptsLimit = attemptsLimit?.toInt(),
        )
    }
