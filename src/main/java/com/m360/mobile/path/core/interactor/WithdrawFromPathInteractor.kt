/*
 * Handles a request to withdraw from a path session. When withdrawal is enabled, it asks the path
 * repository to withdraw from the session. When it is disabled, it looks up the current account's
 * company and sends an analytics event with the path, session and company. The Either result of
 * either branch becomes Success or Failure.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.id.Id
import com.m360.mobile.path.analytics.PathAnalytics
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.util.Either
import com.m360.mobile.util.getOrDefault
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class WithdrawFromPathInteractor(
    private val pathRepository: PathRepository,
    private val pathAnalytics: PathAnalytics,
    private val accountRepository: AccountRepository,
    private val companyRepository: CompanyRepository,
) {

    data class Request(
        val pathId: Id<IPath>,
        val sessionId: Id<PathSession>,
        val isEnabled: Boolean,
    )

    sealed class Response {

        data object Success : Response()

        data object Failure : Response()
    }

    suspend fun withdraw(request: Request): Response {
        // A disabled request never calls the repository, so Success here only means the analytics
        // event was sent. A failed account or company lookup gives Failure.
        return if (!request.isEnabled) {
            logWithdrawDisabled(request)
        } else {
            pathRepository.withdrawFromPathSession(request.sessionId)
        }.map {
            Response.Success
        }.getOrDefault(Response.Failure)
    }

    private suspend fun logWithdrawDisabled(request: Request): Either<Unit, Throwable> {
        return getCompany().map { company ->
            pathAnalytics.onUnrolledDisabledClicked(
                PathAnalytics.UnrolledDisabledEvent(
                    request.pathId,
                    request.sessionId,
                    company.id,
                    company.name
                )
            )
        }
    }

    private suspend fun getCompany(): Either<Company, Throwable> {
        // The company lookup runs only after the account user loads, because it needs that user's
        // companyId. An error from either step passes through unchanged.
        return accountRepository.getAccountUser()
            .flatMap { accountUser -> companyRepository.getCompany(accountUser.companyId, Duration.ZERO) }
    }
}
