/*
 * Converts attempt data between the server's Api types and the domain model, in both directions.
 * Inbound, ApiAttempt.toModel fans out to the private mappers for its context, options, elements,
 * responses and Rustici engine, and ApiCourseContext.toModel reuses the same context mapper.
 * Outbound, an Answer becomes either a post body or a retry body, depending on which function the
 * caller picks. Fields the server omits are replaced with fixed defaults. Inbound attempts are
 * stamped as synced at the moment of mapping and marked uploaded, with no next upload date and no
 * offline time logs, so they start out with no local work pending.
 */
package com.m360.mobile.attempt.data.api

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.core.entity.CourseContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.data.api.toCourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Only video pitch, screencast and open answers can be retried; any other content type throws
 * IllegalStateException here rather than sending a body.
 */
internal fun Answer.toRetryResponseBody() = when (content) {
    is Answer.Content.VideoPitch ->
        OpenAnswerMediasContent(medias = listOf(content.attachment.mediaId))
    is Answer.Content.Screencast ->
        OpenAnswerMediasContent(medias = listOf(content.attachment.mediaId))
    is Answer.Content.Open -> OpenAnswerTextAndMediasContent(
        text = content.answer.orEmpty(),
        medias = content.attachments.map { it.mediaId }
    )
    else -> error("Only open questions can be retried")
}

/**
 * result falls back to FREE_ATTEMPT_MODULE only when completedAt is set, so an unfinished attempt
 * with no server result keeps a null result; isFinished follows the same completedAt test.
 */
internal fun ApiAttempt.toModel() = Attempt(
    id = _id.toId(),
    modifiedAt = Timestamp.fromIso8601String(modifiedAt),
    completedAt = completedAt?.let { Timestamp.fromIso8601String(it) },
    authorId = author.toId(),
    context = contextKey.toModel(courseId = course.toId()),
    options = options.toModel(),
    elements = subsetElements.map { it.toModel() },
    standardLearningContentMediaId = slcMediaId,
    progress = progress ?: 0,
    lastPlayedElementId = lastPlayedElement?.toId(),
    answers = responses.map { it.toModel() },
    result = result?.toModel() ?: Attempt.Result.FREE_ATTEMPT_MODULE.takeIf { completedAt != null },
    isFinished = completedAt != null,
    isLegacyScorm = scorm != null,
    syncedAt = Timestamp.now(),
    onlineGlobalTime = globalTime?.toDuration(DurationUnit.MILLISECONDS) ?: Duration.ZERO,
    offlineTimeLogs = emptyList(),
    language = lang,
    rusticiEngine = rusticiEngine?.let(::mapToModel),
    trainingName = trainingName,
    isUploaded = true,
    nextUploadDate = null,
)

/**
 * Shared by ApiAttempt.toModel and ApiCourseContext.toModel. The course id is supplied by the
 * caller, not read from the key, and every variant carries it. The when lists each type plus null,
 * so it yields a context for every key without an else branch.
 */
private fun ApiAttemptContext.toModel(courseId: Id<ICourse>) =
    when (type) {
        // Free contexts, like challenge ones, keep only the course id; the key's _id and data are
        // ignored.
        null, ApiAttemptContext.Type.free -> AttemptContext.Free(courseId)
        // A path context requires _id, and the !! throws when it is null; data is passed through
        // with null values read as empty. A null type is treated the same as free.
        ApiAttemptContext.Type.path -> AttemptContext.Path(courseId, pathSessionId = _id!!, data = data?.mapValues { it.value.orEmpty() })
        // A challenge context likewise discards the key's _id and data, so which challenge it
        // belongs to is not recorded on the context.
        ApiAttemptContext.Type.challenge -> AttemptContext.Challenge(courseId)
    }

/**
 * Missing options take these defaults: correction and forum shown on answer, no exit blocking, the
 * course can be started, no minimum time, an unlimited maximum time and a minimum score of 0.0.
 */
internal fun ApiAttemptOptions.toModel() = AttemptOptions(
    remainingAttempts = remainingAttempts,
    showCorrection = showCorrection?.toModel() ?: AttemptOptions.ShowCorrection.OnAnswer,
    showForum = showForum?.toModel() ?: AttemptOptions.ShowForum.OnAnswer,
    blockPrematureExit = blockPrematureExit ?: false,
    answerOpenQuestions = answerOpenQuestions ?: false,
    canStartCourse = canStartCourse ?: true,
    minTime = minTime?.toDuration(DurationUnit.SECONDS) ?: Duration.ZERO,
    maxTime = maxTime?.toDuration(DurationUnit.SECONDS) ?: Duration.INFINITE,
    minScore = minScore ?: 0.0
)

/**
 * One-to-one mapping from the lower-case wire names to the domain cases; for example, onCompletion
 * becomes OnCompletion. A missing setting never reaches this function, because the caller
 * substitutes OnAnswer first.
 */
private fun ApiAttemptOptions.ShowCorrection.toModel() = when (this) {
    ApiAttemptOptions.ShowCorrection.onAnswer -> AttemptOptions.ShowCorrection.OnAnswer
    ApiAttemptOptions.ShowCorrection.onCompletion -> AttemptOptions.ShowCorrection.OnCompletion
    ApiAttemptOptions.ShowCorrection.onSuccess -> AttemptOptions.ShowCorrection.OnSuccess
    ApiAttemptOptions.ShowCorrection.never -> AttemptOptions.ShowCorrection.Never
}

/**
 * Same one-to-one mapping for the forum setting, with the same OnAnswer fallback applied by the
 * caller when the setting is null.
 */
private fun ApiAttemptOptions.ShowForum.toModel() = when (this) {
    ApiAttemptOptions.ShowForum.onAnswer -> AttemptOptions.ShowForum.OnAnswer
    ApiAttemptOptions.ShowForum.onCompletion -> AttemptOptions.ShowForum.OnCompletion
    ApiAttemptOptions.ShowForum.onSuccess -> AttemptOptions.ShowForum.OnSuccess
    ApiAttemptOptions.ShowForum.never -> AttemptOptions.ShowForum.Never
}

/**
 * Keeps the id, type and name of a subset element. The collection string decides the element type
 * through toCourseElementType, and the name is passed on exactly as the server sent it.
 */
private fun ApiAttempt.ElementSummary.toModel() = CourseElementSummary(
    id = _id.toId(),
    type = collection.toCourseElementType(),
    name = name
)

/**
 * Maps only the four server results. FREE_ATTEMPT_MODULE has no server value; it comes either from
 * the completedAt fallback in ApiAttempt.toModel or from orFree.
 */
internal fun ApiAttempt.Result.toModel() = when (this) {
    ApiAttempt.Result.retry -> Attempt.Result.RETRY
    ApiAttempt.Result.failed -> Attempt.Result.FAILED
    ApiAttempt.Result.wait -> Attempt.Result.WAIT
    ApiAttempt.Result.success -> Attempt.Result.SUCCESS
}

/**
 * Turns a missing result into FREE_ATTEMPT_MODULE for callers that need a non-null value.
 */
internal fun Attempt.Result?.orFree() = this ?: Attempt.Result.FREE_ATTEMPT_MODULE

/**
 * Either poll or question must be set, or the !! throws; poll wins when both are present, and
 * isPoll is true exactly when poll is non-null. Every answer loaded from the server is marked
 * sent.
 */
private fun ApiAttempt.Response.toModel() = Answer(
    id = _id.toId(),
    courseElementId = (poll ?: question)!!.toId(),
    isPoll = poll != null,
    isSent = true,
    isCorrect = success,
    content = getContent(this)
)

/**
 * Poll multiple choices and single selection share the MultipleChoices content, and poll open
 * answers share Open, so the poll flag lives only on Answer.isPoll.
 */
private fun getContent(response: ApiAttempt.Response) =
    when(response) {
        is ApiAttempt.Response.TrueFalse ->
            Answer.Content.TrueFalse(response.self)
        is ApiAttempt.Response.MultipleChoices ->
            Answer.Content.MultipleChoices(response.self)
        is ApiAttempt.Response.PollMultipleChoices ->
            Answer.Content.MultipleChoices(response.self)
        is ApiAttempt.Response.SingleSelection ->
            Answer.Content.MultipleChoices(response.self)
        is ApiAttempt.Response.Order -> Answer.Content.Order(response.self)
        is ApiAttempt.Response.Linker -> Answer.Content.Linker(response.self)
        is ApiAttempt.Response.Open -> Answer.Content.Open(
            answer = response.self.text,
            attachments = response.self.medias.map { Attachment(mediaId = it, filePath = null) }
        )
        is ApiAttempt.Response.PollOpen -> Answer.Content.Open(
            answer = response.self.text,
            attachments = response.self.medias.map { Attachment(mediaId = it, filePath = null) }
        )
        is ApiAttempt.Response.FillTheGaps ->
            Answer.Content.FillTheGaps(response.self)
        is ApiAttempt.Response.Area -> Answer.Content.Area(
            Answer.Content.Area.Point(x = response.self.x, y = response.self.y)
        )
        is ApiAttempt.Response.VideoPitch ->
            Answer.Content.VideoPitch(
                attachment = Attachment(response.self.medias.first(), filePath = null)
            )
        is ApiAttempt.Response.Screencast ->
            Answer.Content.Screencast(
                attachment = Attachment(response.self.medias.first(), filePath = null)
            )
    }

/**
 * Area coordinates are sent as strings, so a point with x = 3 and y = 7 is posted as "3" and "7".
 * Null gaps in fill-the-gaps become empty strings, so the list keeps one entry per gap.
 */
internal fun Answer.toPostResponseBody(attemptId: Id<IAttempt>): ApiPostAnswerBody =
    when (content) {
        is Answer.Content.TrueFalse -> ApiPostAnswerBody.TrueFalse(attemptId.raw, content.answer)
        is Answer.Content.FillTheGaps ->
            ApiPostAnswerBody.FillTheGaps(attemptId.raw, content.answer.map { it ?: "" })
        is Answer.Content.MultipleChoices ->
            ApiPostAnswerBody.MultipleChoices(attemptId.raw, content.answer)
        is Answer.Content.Order -> ApiPostAnswerBody.Order(attemptId.raw, content.answer)
        is Answer.Content.Linker -> ApiPostAnswerBody.Linker(attemptId.raw, content.answer)
        is Answer.Content.Area ->
            ApiPostAnswerBody.Area(
                attemptId.raw,
                ApiPostAnswerBody.Area.Point(x = "${content.answer.x}", y = "${content.answer.y}")
            )
        is Answer.Content.VideoPitch ->
            ApiPostAnswerBody.VideoPitch(
                attemptId.raw,
                OpenAnswerMediasContent(listOf(content.attachment.mediaId))
            )
        is Answer.Content.Screencast ->
            ApiPostAnswerBody.Screencast(
                attemptId.raw,
                OpenAnswerMediasContent(listOf(content.attachment.mediaId))
            )
        is Answer.Content.Open ->
            ApiPostAnswerBody.Open(
                attemptId.raw,
                OpenAnswerTextAndMediasContent(
                    text = content.answer.orEmpty(),
                    medias = content.attachments.map { it.mediaId }
                )
            )
    }

/**
 * The regular attempt id takes precedence over the free attempt id; when both are null, attemptId
 * is null.
 */
internal fun ApiCourseContext.toModel(courseId: Id<ICourse>) =
    CourseContext(
        attemptContext = contextKey.toModel(courseId),
        attemptId = (attempt ?: freeAttempt)?.toId(),
        pathContext = pathContext?.toModel()
    )

/**
 * Copies the path fields across unchanged, so their types and nullability follow the Api class.
 */
private fun ApiCourseContext.PathContext.toModel() =
    CourseContext.PathContext(
        pathId = pathId,
        linear = linear,
        sessionId = sessionId,
        mandatoryReplay = mandatoryReplay,
        attemptsLimit = attemptsLimit
    )

/**
 * Keeps only the registration id of the Rustici engine. ApiAttempt.toModel calls it through a
 * function reference and skips it when no engine is sent, leaving rusticiEngine null.
 */
private fun mapToModel(engine: ApiAttempt.RusticiEngine) = Attempt.RusticiEngine(
    registrationId = engine.registrationId
)
