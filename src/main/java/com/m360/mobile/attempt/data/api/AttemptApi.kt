/*
 * Wraps the attempt-related HTTP endpoints behind suspend functions that return an Either, holding
 * either a domain model or the caught Throwable. Each method builds one request on the injected
 * Ktor client and decodes the JSON body into an Api* type. It then maps that type to the domain
 * model, or copies fields from it into the caller's own object. Some methods pass failures through
 * mapApiToBusinessErrors with AttemptError.values, and the others return raw exceptions. The two
 * start methods make two calls in order: the start request yields only an id, and a getAttempt
 * call then loads the full attempt.
 */
package com.m360.mobile.attempt.data.api

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptClosing
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptError
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.core.entity.AttemptProgressUpdate
import com.m360.mobile.attempt.core.entity.CourseContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.attempt.core.entity.toApi
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.data.api.ApiCorrection
import com.m360.mobile.course.data.api.toModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.network.mapApiToBusinessErrors
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url

/**
 * Holds no state besides the client, so calls are independent and may run concurrently; paths are
 * relative and rely on how the client is configured.
 */
class AttemptApi(
    private val client: HttpClient,
) {

    suspend fun getAttemptOptions(attemptContext: AttemptContext): Either<AttemptOptions, Throwable> =
        try {
            // Uses POST rather than GET because the attempt context travels in the body together
            // with the course id.
            val response: ApiAttemptOptions = client.post {
                url("attempts/options")
                setBody(ApiGetAttemptOptions(attemptContext.courseId.raw, attemptContext.toApi()))
            }.body()

            Success(response.toModel())
        } catch (e: Throwable) {
            // Exceptions here are returned as they are, with no business-error mapping, unlike the
            // write operations below.
            Failure(e)
        }

    suspend fun getAttempt(attemptId: Id<IAttempt>): Either<Attempt, Throwable> =
        try {
            val response: ApiAttempt = client.get {
                url("attempts/${attemptId.raw}")
            }.body()

            Success(response.toModel())
        } catch (e: Throwable) {
            Failure(e)
        }

    suspend fun getLatestCourseAttempt(courseId: Id<ICourse>): Either<String?, Throwable> =
        try {
            val response: ApiLatestCourseAttempt = client.get {
                url("attempts/courses/${courseId.raw}/latestCompletedAttemptId")
            }.body()

            // The decoded id is nullable and passed through as a successful null, so callers must
            // tell "no completed attempt" apart from a Failure.
            Success(response.attemptId)
        } catch (e: Throwable) {
            Failure(e)
        }
    
    suspend fun startAttempt(attemptContext: AttemptContext): Either<Attempt, Throwable> {
        // The start response is only used for its _id; error mapping applies to this step alone.
        val startAttemptResult = try {
            val response: ApiStartAttemptResponse = client.post {
                url("attempts/start")
                setBody(ApiAttemptContextBody(attemptContext.courseId.raw, attemptContext.toApi()))
            }.body()

            Success(response)
        } catch (e: Throwable) {
            Failure(e)
        }.mapApiToBusinessErrors(AttemptError.values)

        // On success a second request fetches the attempt, so a failure of that follow-up call
        // reaches the caller without business-error mapping.
        return when (startAttemptResult) {
            is Either.First -> getAttempt(startAttemptResult.value._id.toId())
            is Either.Second -> Either.second(startAttemptResult.value)
        }
    }

    suspend fun startChallengeAttempt(
        courseId: Id<ICourse>,
        challengeId: String
    ): Either<Attempt, Throwable> {
        val startAttemptResult = try {
            val response: ApiStartAttemptResponse = client.post {
                url("attempts/start")
                // Challenge attempts reuse the start endpoint with a free-type context plus the
                // challengeId, instead of deriving the context from an AttemptContext.
                setBody(
                    ApiAttemptContextBody(
                        courseId.raw,
                        ApiAttemptContext(
                            type = ApiAttemptContext.Type.free,
                        ),
                        challengeId,
                    )
                )
            }.body()

            Success(response)
        } catch (e: Throwable) {
            Failure(e)
        }.mapApiToBusinessErrors(AttemptError.values)

        return when (startAttemptResult) {
            is Either.First -> getAttempt(startAttemptResult.value._id.toId())
            is Either.Second -> Either.second(startAttemptResult.value)
        }
    }

    suspend fun updateAttempt(
        attemptId: Id<IAttempt>,
        update: AttemptProgressUpdate,
    ): Either<AttemptProgressUpdate, Throwable> = try {
        client.put {
            url("attempts/${attemptId.raw}")
            // Only the last played element id is sent; the server computes progress.
            setBody(ApiUpdateAttemptBody(update.lastPlayedCourseElementId.raw))
        }.body<ApiUpdateAttemptResponse>().let {
            // Server progress wins when present, otherwise the caller's value is kept:
            // update.progress 40 with a null response progress yields 40, and a response progress
            // of 55 yields 55.
            Success(update.copy(progress = it.progress ?: update.progress))
        }
    } catch (e: Throwable) {
        Failure(e)
    }.mapApiToBusinessErrors(AttemptError.values)

    suspend fun updateAttemptLang(
        attemptId: Id<IAttempt>,
        newLang: String,
    ): Either<Unit, Throwable> = try {
        client.put {
            url("attempts/${attemptId.raw}/updateLang")
            setBody(
                ApiUpdateAttemptLangBody(
                    newLang,
                )
            )
        }.body<Unit>()
        // The body is read as Unit so that an error status raised during the call lands in the
        // catch block; the result carries no data.
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }.mapApiToBusinessErrors(AttemptError.values)

    suspend fun closeAttempt(
        attemptId: Id<IAttempt>,
        closing: AttemptClosing,
    ): Either<AttemptClosing, Throwable> = try {
        client.put {
            url("attempts/close/${attemptId.raw}")
            setBody(ApiCloseAttemptBody(closing.isFinished, closing.notClosedFromPlayer))
        }.body<ApiCloseAttemptResponse>().let {
            // A missing result in the response is still passed through orFree, so the returned
            // closing is built even when the server sends no result.
            Success(closing.copy(result = it.result?.toModel().orFree()))
        }
    } catch (e: Throwable) {
        Failure(e)
    }.mapApiToBusinessErrors(AttemptError.values)

    suspend fun sendAnswer(
        attemptId: Id<IAttempt>,
        answer: Answer,
    ): Either<Pair<Boolean?, Correction?>, Throwable> = try {
        client.post {
            // Poll answers and question answers post to different collections, keyed by the
            // answered course element id.
            val endpoint = if (answer.isPoll) "polls" else "questions"
            url("$endpoint/${answer.courseElementId.raw}/response")
            setBody(answer.toPostResponseBody(attemptId))
        }.body<ApiCorrection>().let { correction ->
            Success(
                correction.success to correction.toModel(
                    courseElementId = answer.courseElementId,
                ).takeIf { !it.isEmpty() }
            )
        }
    } catch (e: Throwable) {
        Failure(e)
    }.mapApiToBusinessErrors(AttemptError.values)

    suspend fun getCourseContext(
        attemptContext: AttemptContext
    ): Either<CourseContext, Throwable> = try {
        client.get {
            url("attempts/course/${attemptContext.courseId.raw}")
            // Only path contexts add a query parameter (pathSessionId); challenge, free and
            // program contexts request the course with the id alone.
            when (attemptContext) {
                is AttemptContext.Challenge -> Unit
                is AttemptContext.Path -> parameter("pathSessionId", attemptContext.pathSessionId)
                is AttemptContext.Free, is AttemptContext.Program -> Unit
            }
        }.body<ApiCourseContext>().let {
            Success(it.toModel(attemptContext.courseId))
        }
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * Posts a new submission against an existing correction id, not against the course element,
     * and skips business-error mapping.
     */
    suspend fun retryAnswer(answer: Answer, correctionId: String): Either<Unit, Throwable> = try {
        client.post {
            url("responses/${correctionId}/submissions")
            setBody(answer.toRetryResponseBody())
        }.body<Unit>().let {
            Success(Unit)
        }
    } catch (e: Throwable) {
        Failure(e)
    }

    /**
     * Returns the API type itself rather than a domain model, so callers depend on the wire format
     * of the next-steps report.
     */
    suspend fun getNextSteps(attemptId: Id<IAttempt>): Either<ApiNextStep, Throwable> = try {
        val response: ApiNextStep = client.get {
            url("attempts/${attemptId.raw}/report/nextSteps")
        }.body()

        Success(response)
    } catch (e: Throwable) {
        Failure(e)
    }
}
