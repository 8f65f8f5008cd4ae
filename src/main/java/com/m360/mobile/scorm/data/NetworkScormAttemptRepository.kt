/*
 * Reads and updates SCORM attempts through ScormApi behind the ScormAttemptRepository contract. A
 * fetch needs the scorm id. It first gets the attempt, then asks the server whether that attempt
 * must be closed when an attempt id is known, and merges both answers into a ScormAttempt via
 * mapToScormAttempt. Updates send JSON bodies: either the attempt data string parsed into a
 * JsonElement, or an object holding only lastActivityId. Results come back as Either values whose
 * second side carries the error.
 */
package com.m360.mobile.scorm.data

import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.scorm.core.boundary.ScormAttemptRepository
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.data.api.ScormApi
import com.m360.mobile.scorm.data.api.entity.ApiScormAttempt
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.mapFirst

class NetworkScormAttemptRepository(private val scormApi: ScormApi) : ScormAttemptRepository {

    /**
     * A null scormId fails with NoSuchElementException before any request, while a null attempt id
     * still reaches the API as null.
     */
    override suspend fun getScormAttempt(scormAttemptId: Id<ScormAttempt>?, scormId: String?): Either<ScormAttempt, Throwable> = when (scormId) {
        null -> Either.second(NoSuchElementException())
        else -> {
            // The completion check runs only after the attempt fetch succeeds, and a failure from
            // either call is returned unmapped. For example, if the check reports
            // attemptMustBeClosed as true, isCompleted ends up true even when the fetched attempt
            // has no completed value.
            scormApi.getScormAttempt(scormId, scormAttemptId?.raw)
                .flatMapFirst { scormAttempt ->
                    getScormIsCompleted(scormAttemptId?.raw).mapFirst { completed ->
                        scormAttempt to completed
                    }
                }
                .mapFirst { (scormAttempt, mustBeCompleted) ->
                    scormAttempt.mapToScormAttempt(scormAttemptId, scormId, mustBeCompleted)
                }
        }
    }

    override suspend fun getScormAttempts(scormAttemptIds: List<Id<ScormAttempt>>): Either<List<ScormAttempt>, Throwable> = throw UnsupportedOperationException()

    // Without an attempt id there is nothing to close yet
    private suspend fun getScormIsCompleted(attemptId: String?): Either<Boolean, Throwable> =
        (attemptId?.let { scormApi.checkIfScormCompleted(it).mapFirst { response -> response.attemptMustBeClosed } } ?: Success(false))

    override suspend fun updateScormAttemptData(scormAttemptId: Id<ScormAttempt>, data: String?): Either<Unit, Throwable> =
        try {
            // The data string is parsed so the server receives it as JSON rather than as a quoted
            // string. A parse error is caught below and returned as a second value instead of
            // propagating. A successful response is reduced to Unit.
            scormApi.updateScormAttempt(scormAttemptId.raw, ScormJson.default.decodeFromString(JsonElement.serializer(), data ?: "")).mapFirst { }
        } catch (e: SerializationException) {
            Either.second(e)
        }

    override suspend fun updateScormAttemptLastActivityId(scormAttemptId: Id<ScormAttempt>, lastActivityId: String): Either<Unit, Throwable> =
        scormApi.updateScormAttempt(
            scormAttemptId.raw,
            ScormJson.default.encodeToJsonElement(
                mapOf(
                    "lastActivityId" to lastActivityId
                )
            )
        ).mapFirst { }

    override suspend fun updateScormAttempt(scormAttempt: ScormAttempt): Either<Unit, Throwable> = throw UnsupportedOperationException()

    override suspend fun deleteScormAttempt(scormAttemptId: Id<ScormAttempt>): Either<Unit, Throwable> = throw UnsupportedOperationException()
}

/**
 * An absent scormAttemptId becomes an empty id. The scorm id falls back to scormId, and completed
 * is true if either the server sent a completion or isCompleted is set. The JSON fields are stored
 * as encoded strings.
 */
internal fun ApiScormAttempt.mapToScormAttempt(scormAttemptId: Id<ScormAttempt>?, scormId: String, isCompleted: Boolean) = ScormAttempt(
    attemptId = scormAttemptId ?: "".toId(),
    scormId = media?._id ?: scormId,
    activities = ScormJson.default.encodeToString(activities),
    cam = ScormJson.default.encodeToString(cam),
    companyId = media?.company,
    isCompleted = this.completed != null || isCompleted,
    lastActivityId = lastActivityId,
    sharedData = ScormJson.default.encodeToString(sharedData),
    sharedObjectives = ScormJson.default.encodeToString(sharedObjectives),
    score = null,
    title = media?.scorm?.title,
    userId = user?._id,
    userName = user?.name,
    version = media?.scorm?.version,
)
