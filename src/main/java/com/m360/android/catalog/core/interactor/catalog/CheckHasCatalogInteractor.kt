/*
 * Decides whether the signed-in user's company has a catalog. It loads the account user, then that
 * user's company, both with default freshness on the IO dispatcher, and turns any failure along
 * the chain into Response.Failure instead of throwing.
 */
package com.m360.android.catalog.core.interactor.catalog

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.company.core.boundary.CompanyRepository
import com.m360.android.core.utils.Freshness
import com.m360.mobile.util.coroutines.Dispatchers

import javax.inject.Inject

import kotlinx.coroutines.withContext

class CheckHasCatalogInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val companyRepository: CompanyRepository
) {
    suspend fun check(): Response = withContext(Dispatchers.IO) {
        // mapCatching turns a company failure rethrown by getOrThrow into a failed Result, which
        // getOrDefault maps to Failure. A company without a catalog still yields Success(false).
        accountRepository.getAccountUser(Freshness.DEFAULT)
            .mapCatching { user ->
                companyRepository.getCompany(user.companyId, Freshness.DEFAULT).getOrThrow()
            }
            .map { Response.Success(it.hasCatalog) }
            .getOrDefault(Response.Failure)
    }

    sealed class Response {
        data class Success(val hasCatalog: Boolean) : Response()
        object Failure : Response()
    }
}
