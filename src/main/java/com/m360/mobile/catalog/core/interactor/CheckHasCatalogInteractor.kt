/*
 * Tells whether the signed-in user's company has a catalog: it reads the account user, fetches
 * that user's company with a one-day freshness and maps its hasCatalog flag into Success, while a
 * failure at any step collapses into Failure.
 */
package com.m360.mobile.catalog.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.map
import kotlin.time.Duration.Companion.days

class CheckHasCatalogInteractor(
    private val accountRepository: AccountRepository,
    private val companyRepository: CompanyRepository,
) {
    suspend fun check(): Response {
        return accountRepository
            .getAccountUser()
            .flatMap { user ->
                companyRepository.getCompany(user.companyId, 1.days)
            }
            .map {
                Response.Success(
                    hasCatalog = it.hasCatalog
                )
            }
            .getOrDefault(Response.Failure)
    }

    /**
     * Failure carries no cause, so callers cannot tell which step failed.
     */
    sealed class Response {
        object Failure : Response()

        data class Success(
            val hasCatalog: Boolean,
        ) : Response()
    }
}
