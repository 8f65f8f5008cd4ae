/*
 * Looks up the account user, loads that user's certification summaries, and returns both together
 * as a Success. If either the user lookup or the summary fetch fails, the Either chain skips ahead
 * to getOrElse. There the throwable is converted to an M360Error, reported, and returned as a
 * Failure.
 */
package com.m360.mobile.certificate.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.core.repository.CertificateRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.map
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

class GetUserCertificationSummariesInteractor(
    private val certificateRepository: CertificateRepository,
    private val accountRepository: AccountRepository,
) {
    sealed class Response {
        data class Success(
            val userId: String,
            val certificates: List<CertificationSummary>
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(): Response =
        accountRepository.getAccountUser()
            .map { it.id.raw }
            .flatMap { userId ->
                certificateRepository.getAllCertificationSummaries(userId)
                    .map { userId to it }
            }
            .map { (userId, certificates) ->
                Response.Success(userId = userId, certificates = certificates)
            }
            .getOrElse { throwable ->
                val error = throwable.toM360Error()
                error.report()
                Response.Failure(error)
            }
}
