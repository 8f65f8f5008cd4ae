/*
 * Sends attempts that were taken offline to the server and records the outcome of each. upload()
 * first reads the account user's cached attempts and keeps those that are offline, not yet
 * uploaded, due for a try and finished with a result, then fetches their cached SCORM data. It
 * logs one analytics event per attempt. Next, for each attempt, it uploads local answer
 * attachments as media, rewrites the answers with the remote media ids, sends the attempt object
 * and stores the attempt back with its uploaded flag and next retry date. Attachments must go
 * before the attempt object, because the object carries their media ids.
 */
package com.m360.mobile.offline.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.core.entity.toApi
import com.m360.mobile.attempt.data.api.ApiAttemptOptions
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.MediaSource
import com.m360.mobile.media.core.entity.MediaToUpload
import com.m360.mobile.offline.analytics.OnOfflineAttemptUploadEvent
import com.m360.mobile.offline.data.api.ApiOfflineAnswerMapper
import com.m360.mobile.offline.data.api.ApiOfflineAttempt
import com.m360.mobile.offline.data.api.ApiOfflineCourseElement
import com.m360.mobile.offline.data.api.ApiOfflineTimeLog
import com.m360.mobile.offline.data.api.OfflineApi
import com.m360.mobile.offline.data.database.PathDao
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.data.CachedScormAttemptRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.combine
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.reportFailure
import com.m360.mobile.util.toIso8601String
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.onFailure
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.map

/**
 * All collaborators are injected, and the class holds no state of its own between calls, so each
 * upload() starts again from the cached attempts.
 */
class UploadAttemptsInteractor(
    private val accountRepository: AccountRepository,
    private val attemptRepository: AttemptRepository,
    private val cachedScormAttemptRepository: CachedScormAttemptRepository,
    private val mediaRepository: MediaRepository,
    private val offlineApi: OfflineApi,
    private val pathDao: PathDao,
    private val analytics: AnalyticsManager,
) {

    /**
     * The result is a success only when the combined per-attempt results succeed, and with no
     * attempt to send this is the combined result of an empty list.
     */
    suspend fun upload(): Either<Unit, Throwable> {
        val (attemptsToUpload, scormAttempts) = getOfflineAttemptsToUpload()
        return upload(attemptsToUpload, scormAttempts)
    }

    /**
     * Any failure along this chain falls back to two empty lists, so nothing is uploaded and
     * upload() goes on with no attempts. The date filter lets through attempts that have never
     * failed (null date). For example, an attempt that got a 503 at 10:00 is due at 11:00, so a
     * call at 10:30 skips it and a call at 11:05 sends it.
     */
    private suspend fun getOfflineAttemptsToUpload(): Pair<List<Attempt>, List<ScormAttempt>> = accountRepository.getAccountUser()
        .flatMapFirst { attemptRepository.getCachedAttempts(it.id) }
        .mapFirst { attempts ->
            attempts
                .asSequence()
                .filter { it.isOffline }
                .filterNot { it.isUploaded }
                .filter { it.nextUploadDate?.let { date -> date <= Timestamp.now() } ?: true }
                .filter { it.result != null }
                .toList()
        }
        .flatMapFirst { attempts ->
            cachedScormAttemptRepository.getScormAttempts(attempts.map { it.id.raw.toId() })
                .mapFirst { attempts to it }
        }
        .getOrDefault(emptyList<Attempt>() to emptyList())

    /**
     * Events are logged before any upload, so one is tracked for each selected attempt whether or
     * not its upload later succeeds.
     */
    private suspend fun upload(
        attempts: List<Attempt>,
        scormAttempts: List<ScormAttempt>,
    ): Either<Unit, Throwable> {
        logOfflineAttemptUploadEvent(attempts)
        // List.map runs every lambda, so each attempt is tried even when an earlier one fails. The
        // SCORM data is the first entry whose attemptId matches, and an attempt with no match is
        // sent as a plain attempt.
        return attempts
            .map { tryToUploadAttempt(it, scormAttempts.firstOrNull { scorm -> scorm.attemptId == it.id }) }
            .combine()
            .mapFirst { }
    }

    /**
     * The path lookup runs only for a Path context. A non-path context, or a failed lookup, gives
     * a null pathId and isLinear false. Otherwise first is sent as the pathId and second as the
     * linear flag.
     */
    private suspend fun logOfflineAttemptUploadEvent(attempts: List<Attempt>) = attempts.forEach { attempt ->
        val pathInfo = attempt.context
            .let { it as? AttemptContext.Path }
            ?.let { getPath(it.pathSessionId) }
            ?.getOrNull()

        // The context is named by its Kotlin class simple name, with a fixed fallback when the
        // class has none.
        analytics.logEvent(
            OnOfflineAttemptUploadEvent(
                attempt.context::class.simpleName ?: "anonymous context",
                pathInfo?.first,
                pathInfo?.second == true,
            )
        )
    }

    /**
     * The lookup is scoped to the current account's id as well as the path session id.
     */
    private suspend fun getPath(pathSessionId: String) = accountRepository.getAccountUser(freshness = Duration.INFINITE)
        .flatMapFirst { pathDao.getPath(pathSessionId, accountId = it.id, atLeast = Duration.INFINITE) }

    /**
     * The attempt object is sent only when the combined attachment result is a success. It is sent
     * as a copy whose answers hold the uploaded attachments, so the stored attempt also keeps
     * their remote media ids.
     */
    private suspend fun tryToUploadAttempt(
        attempt: Attempt,
        scormAttempt: ScormAttempt?,
    ): Either<Unit, Throwable> {
        val result = uploadAnswersAttachments(attempt)
            .flatMapFirst { uploadedAnswers -> uploadAttemptObject(attempt.copy(answers = uploadedAnswers), scormAttempt) }

        return result.reportFailure()
    }

    /**
     * Answers keep their order, so the rebuilt list lines up with the attempt's original answers.
     */
    private suspend fun uploadAnswersAttachments(attempt: Attempt) = attempt.answers
        .map { uploadAnswerAttachment(attempt, answer = it) }
        .combine()

    /**
     * Only open and video pitch answers can carry files; every other content type passes through
     * unchanged.
     */
    private suspend fun uploadAnswerAttachment(attempt: Attempt, answer: Answer) = when (val content = answer.content) {
        is Answer.Content.Open -> uploadOpenAnswerAttachments(attempt, answer, content)
        is Answer.Content.VideoPitch -> uploadVideoPitchAttachments(attempt, answer, content)
        else -> Success(answer)
    }

    /**
     * The answer is rebuilt with the uploaded list in place of its original attachments.
     */
    private suspend fun uploadOpenAnswerAttachments(
        attempt: Attempt,
        answer: Answer,
        content: Answer.Content.Open,
    ) = uploadAttachments(attempt, content.attachments)
        .mapFirst { uploadedAttachments ->
            answer.copy(content = content.copy(attachments = uploadedAttachments))
        }

    /**
     * A video pitch holds exactly one attachment, and uploadAttachments returns one attachment for
     * each it is given.
     */
    private suspend fun uploadVideoPitchAttachments(
        attempt: Attempt,
        answer: Answer,
        pitch: Answer.Content.VideoPitch,
    ) = uploadAttachments(attempt, listOf(pitch.attachment))
        .mapFirst { uploadedAttachments ->
            answer.copy(content = pitch.copy(attachment = uploadedAttachments.first()))
        }

    /**
     * Attachments already uploaded or without a local file are kept as they are, so the rebuilt
     * answer keeps them beside the newly uploaded ones.
     */
    private suspend fun uploadAttachments(attempt: Attempt, attachments: List<Attachment>) = attachments
        .map {
            // A successful upload replaces only mediaId with the remote id and keeps the
            // attachment's other fields.
            if (it.isUploaded() || it.filePath == null) Success(it)
            else uploadAttachment(attempt, it).mapFirst { remoteId -> it.copy(mediaId = remoteId.raw) }
        }
        .combine()

    /**
     * The media is filed under the attempt's course collection; filePath is non-null because
     * uploadAttachments uploads only attachments with a path.
     */
    private suspend fun uploadAttachment(attempt: Attempt, attachment: Attachment) =
        mediaRepository.uploadMedia(
            media = MediaToUpload.fromFile(attachment.filePath!!),
            source = MediaSource(
                id = attempt.context.courseId.raw,
                collection = MediaSource.Collection.Course,
            ),
            language = attempt.language,
        )

    /**
     * On success the attempt is stored with isUploaded true, so the filter in
     * getOfflineAttemptsToUpload leaves it out of later runs. On failure the HTTP status comes
     * from an M360Error, and any other throwable gives null.
     */
    private suspend fun uploadAttemptObject(attempt: Attempt, scormAttempt: ScormAttempt?) =
        offlineApi.upload(attempt.toApi(scormAttempt))
            .onSuccess {
                // A null status clears nextUploadDate, so a successful attempt carries no retry
                // date.
                updateAttempt(attempt, isUploaded = true, statusCode = null)
            }
            .onFailure { throwable ->
                updateAttempt(attempt, isUploaded = false, statusCode = (throwable as? M360Error)?.getStatusCode())
            }

    // Client errors postpone the next try by a week, server errors by an hour
    private suspend fun updateAttempt(attempt: Attempt, isUploaded: Boolean, statusCode: Int?) = attemptRepository
        .storeAttempt(
            attempt.copy(
                isUploaded = isUploaded,
                nextUploadDate = when (statusCode) {
                    in 400..499 -> Timestamp.now() + 7.days
                    in 500..599 -> Timestamp.now() + 1.hours
                    else -> null
                }
            )
        )
}

/**
 * Answers the mapper turns into null are dropped from responses. Element types go through enum
 * valueOf, which throws IllegalArgumentException when the raw type matches no constant name.
 * Without SCORM data, scorm is false and all four SCORM fields are null.
 */
internal fun Attempt.toApi(scormAttempt: ScormAttempt?): ApiOfflineAttempt = ApiOfflineAttempt(
    author = this@toApi.authorId.raw,
    course = this@toApi.context.courseId.raw,
    contextKey = this@toApi.context.toApi(),
    options = this@toApi.options.toApi(),
    responses = ApiOfflineAnswerMapper().let { mapper -> this@toApi.answers.mapNotNull { mapper.toApiObject(it) } },
    timelog = this@toApi.offlineTimeLogs.toApiOfflineTimeLogs(),
    subsetElements = this@toApi.elements.map { ApiOfflineCourseElement(it.id.raw, ApiOfflineCourseElement.Type.valueOf(it.type.raw)) },
    lang = this@toApi.language,
    scorm = scormAttempt != null,
    score = scormAttempt?.score,
    sharedData = scormAttempt?.sharedData,
    sharedObjectives = scormAttempt?.sharedObjectives,
    activities = scormAttempt?.activities
)

/**
 * Logs are mapped to ISO 8601 strings first and then compared as strings, so a log whose start and
 * end strings are equal is dropped as empty.
 */
private fun List<Attempt.TimeLog>.toApiOfflineTimeLogs(): List<ApiOfflineTimeLog> = asSequence()
    .map { ApiOfflineTimeLog(it.startedAt.toIso8601String(), it.endedAt.toIso8601String()) }
    .filter { it.started != it.ended }
    .toList()

/**
 * An infinite maxTime is sent as null, meaning no limit. Durations are truncated to whole seconds,
 * so 90.7 s becomes 90.
 */
private fun AttemptOptions.toApi() = ApiAttemptOptions(
    showCorrection = this@toApi.showCorrection.toApi(),
    showForum = this@toApi.showForum.toApi(),
    blockPrematureExit = this@toApi.blockPrematureExit,
    answerOpenQuestions = this@toApi.answerOpenQuestions,
    minTime = this@toApi.minTime.inWholeSeconds,
    maxTime = if(this@toApi.maxTime.isInfinite()) null else this@toApi.maxTime.inWholeSeconds,
    minScore = this@toApi.minScore
)

/**
 * The when is an expression over the enum, so a new ShowCorrection constant fails to compile until
 * it is mapped here.
 */
private fun AttemptOptions.ShowCorrection.toApi(): ApiAttemptOptions.ShowCorrection = when (this) {
    AttemptOptions.ShowCorrection.Never -> ApiAttemptOptions.ShowCorrection.never
    AttemptOptions.ShowCorrection.OnAnswer -> ApiAttemptOptions.ShowCorrection.onAnswer
    AttemptOptions.ShowCorrection.OnCompletion -> ApiAttemptOptions.ShowCorrection.onCompletion
    AttemptOptions.ShowCorrection.OnSuccess -> ApiAttemptOptions.ShowCorrection.onSuccess
}

/**
 * As with ShowCorrection, each ShowForum constant maps one to one to its lower-camel API value,
 * and the exhaustive when forces a mapping for any new constant.
 */
private fun AttemptOptions.ShowForum.toApi(): ApiAttemptOptions.ShowForum = when (this) {
    AttemptOptions.ShowForum.Never -> ApiAttemptOptions.ShowForum.never
    AttemptOptions.ShowForum.OnAnswer -> ApiAttemptOptions.ShowForum.onAnswer
    AttemptOptions.ShowForum.OnCompletion -> ApiAttemptOptions.ShowForum.onCompletion
    AttemptOptions.ShowForum.OnSuccess -> ApiAttemptOptions.ShowForum.onSuccess
}
