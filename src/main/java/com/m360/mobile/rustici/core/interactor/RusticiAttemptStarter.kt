/*
 * Starts or resumes an attempt on a course and makes sure it carries a registration, but only once
 * the course import is complete. Each stage passes an Either along, and a failure at any stage
 * skips the rest. If the attempt already has a registration id, it is refreshed remotely and the
 * attempt is reloaded from the repository. Without one, a registration is created and its id is
 * copied into the attempt. Any failure is converted to an M360Error, reported once and returned as
 * Response.Failure.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.rustici.data.OnlineRusticiRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration

class RusticiAttemptStarter(
    private val courseImportStatusChecker: CourseImportStatusChecker,
    private val registrationCreator: RegistrationCreator,
    private val attemptRepository: AttemptRepository,
    private val rusticiRepository: OnlineRusticiRepository,
) {
    /**
     * The subtype decides where the attempt comes from: FromScratch starts a new one through the
     * repository, while FromNewlyCreatedAttempt reuses the given attempt unchanged.
     */
    sealed class Request {
        abstract val attemptContext: AttemptContext

        data class FromNewlyCreatedAttempt(
            override val attemptContext: AttemptContext,
            val newlyCreatedAttempt: Attempt,
        ) : Request()

        data class FromScratch(
            override val attemptContext: AttemptContext,
        ) : Request()
    }

    sealed class Response {
        data class Success(val attempt: Attempt) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(request: Request): Response {
        val courseId = request.attemptContext.courseId
        // An incomplete import becomes an IllegalStateException, so no attempt is started for a
        // course that is still importing.
        val attemptOutcome: Either<Attempt, Throwable> = courseImportStatusChecker.isImportComplete(courseId)
            .flatMap { isComplete ->
                if (isComplete) {
                    startedAttempt(request)
                } else {
                    Either.second(IllegalStateException("Course import is not complete"))
                }
            }

        // A missing rusticiEngine gives a null registration id, which sends the next step to the
        // creation branch.
        val attemptWithRegistration: Either<Pair<Attempt, String?>, Throwable> = when (attemptOutcome) {
            is Either.First -> {
                val attempt = attemptOutcome.value
                Either.first(attempt to attempt.rusticiEngine?.registrationId)
            }
            is Either.Second -> Either.second(attemptOutcome.value)
        }

        val result: Either<Attempt, Throwable> = when (attemptWithRegistration) {
            is Either.Second -> Either.second(attemptWithRegistration.value)
            is Either.First -> {
                val (attempt, registrationId) = attemptWithRegistration.value
                if (registrationId != null) {
                    // Existing registration: refresh it remotely, then reload the attempt
                    when (val refreshed = rusticiRepository.refreshAttempt(attempt.id.raw)) {
                        is Either.First -> attemptRepository.getAttempt(attempt.id, Duration.ZERO)
                        is Either.Second -> Either.second(refreshed.value)
                    }
                } else {
                    // A successful creation with a null id keeps the attempt as it is, while a
                    // non-null id yields a copy holding a new RusticiEngine.
                    when (val created = registrationCreator.createRegistration(attempt.id, courseId)) {
                        is Either.First -> Either.first(
                            created.value?.let { newRegistrationId ->
                                attempt.copy(rusticiEngine = Attempt.RusticiEngine(newRegistrationId))
                            } ?: attempt,
                        )
                        is Either.Second -> Either.second(created.value)
                    }
                }
            }
        }

        // Conversion and reporting happen only here, so a Throwable from any earlier stage is
        // reported exactly once.
        return when (result) {
            is Either.First -> Response.Success(result.value)
            is Either.Second -> result.value
                .toM360Error()
                .also { error -> error.report() }
                .let(Response::Failure)
        }
    }

    /**
     * Only FromScratch calls the repository, so for FromNewlyCreatedAttempt this step cannot fail.
     */
    private suspend fun startedAttempt(request: Request): Either<Attempt, Throwable> {
        return when (request) {
            is Request.FromScratch -> attemptRepository.startAttempt(request.attemptContext)
            is Request.FromNewlyCreatedAttempt -> Success(request.newlyCreatedAttempt)
        }
    }
}
