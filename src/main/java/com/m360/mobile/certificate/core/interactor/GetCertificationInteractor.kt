/*
 * Loads one certification together with its matching summary for the account user and turns
 * repository failures into a reported error response. The user and the certification are fetched
 * concurrently inside a coroutine scope. Once both succeed, all summaries for that user are
 * fetched and the one whose id equals the certification's is selected. Each step yields an Either,
 * with First for a value and Second for a Throwable, so the first failure ends the chain and
 * reaches the mapping at the end of execute.
 */
package com.m360.mobile.certificate.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.core.repository.CertificateRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetCertificationInteractor(
    private val certificateRepository: CertificateRepository,
    private val accountRepository: AccountRepository,
) {
    suspend fun execute(request: Request): Response {
        val result: Either<Response.Success, Throwable> =
            coroutineScope {
                // Both async calls start before either is awaited, so the two requests overlap. If
                // the user lookup fails, coroutineScope still waits for the certification job to
                // finish before returning.
                val user = async { accountRepository.getAccountUser() }
                val certification =
                    async {
                        certificateRepository.getCertification(request.id, request.freshness)
                    }
                with(user.await()) {
                    when (this) {
                        is Either.Second -> Either.second(value)
                        is Either.First -> {
                            // Shadows the deferred of the same name, so from here on user is the
                            // loaded account user rather than the pending job.
                            val user = value
                            with(certification.await()) {
                                when (this) {
                                    is Either.Second -> Either.second(value)
                                    is Either.First -> {
                                        // Shadows the certification deferred with its loaded value
                                        // in the same way.
                                        val certification = value
                                        // This call runs only after both concurrent results
                                        // succeed, because it needs the user's raw id.
                                        with(
                                            certificateRepository.getAllCertificationSummaries(
                                                user.id.raw,
                                            ),
                                        ) {
                                            when (this) {
                                                is Either.First -> {
                                                    // If several summaries share the id, only the first
                                                    // in list order is used.
                                                    val summary =
                                                        value.firstOrNull {
                                                            // A missing summary for the certification id is
                                                            // returned as an error below.
                                                            it.id == certification.id
                                                        }
                                                    if (summary == null) {
                                                        Either.second(
                                                            NoSuchElementException(
                                                                "No summary for certification ${certification.id}",
                                                            ),
                                                        )
                                                    } else {
                                                        Either.first(
                                                            Response.Success(
                                                                certification = certification,
                                                                summary = summary,
                                                            ),
                                                        )
                                                    }
                                                }

                                                is Either.Second -> Either.second(value)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        // Every Second value, including the missing-summary error, is converted to an M360Error
        // and reported here before being wrapped in Failure. Success values pass through
        // unchanged.
        return when (result) {
            is Either.First -> result.value
            is Either.Second ->
                result.value.toM360Error().also { it.report() }.let {
                    Response.Failure(
                        error = it,
                    )
                }
        }
    }

    /**
     * freshness defaults to one hour and is passed unchanged to getCertification, which decides
     * how it is applied.
     */
    data class Request(
        val id: Long,
        val freshness: Duration = 1.toDuration(DurationUnit.HOURS),
    )

    /**
     * Failures come back as a Failure value rather than being rethrown, so callers branch on the
     * two subclasses.
     */
    sealed class Response {
        data class Success(val certification: Certification, val summary: CertificationSummary) : Response()

        data class Failure(val error: M360Error) : Response()
    }
}
