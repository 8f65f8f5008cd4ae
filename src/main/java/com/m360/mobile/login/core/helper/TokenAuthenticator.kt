/*
 * Turns a single-use token or a pair of API tokens into the signed-in account user and that user's
 * company. The single-use token is first exchanged for API tokens, then both paths run the same
 * chain: set the region, load the user, fetch the company. The repository's authentication is set
 * before that chain runs, then either completed with the user's mail or cleared.
 */
package com.m360.mobile.login.core.helper

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.util.Either
import com.m360.mobile.util.network.ApiTokens
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

typealias AccountUserAndCompany = Pair<AccountUser, Company>

class TokenAuthenticator(
    private val authApi: AuthApi,
    private val accountRepository: AccountRepository,
    private val companyRepository: CompanyRepository,
) {
    suspend fun authenticate(token: String): Either<AccountUserAndCompany, Throwable> {
        return authApi.exchangeSingleUseToken(token).flatMap { tokens -> authenticate(tokens) }
    }

    suspend fun authenticate(tokens: ApiTokens): Either<AccountUserAndCompany, Throwable> {
        // The mail is not known yet; it is filled in once the user has been loaded
        accountRepository.authentication = Authentication("", tokens)
        // Each flatMap runs only if the step before it succeeded, so the first failure becomes the
        // result.
        val authUserOrError = authApi.setRegionForToken(tokens.accessToken)
            .flatMap { accountRepository.getAccountUser() }
            .flatMap { user ->
                companyRepository.getCompany(user.companyId, Duration.ZERO).map { user to it }
            }

        // Success copies the loaded mail into the stored authentication, and a null value stays
        // null; failure clears it so no partial login remains.
        when (authUserOrError) {
            is Either.First -> accountRepository.authentication.let { value ->
                accountRepository.authentication = value?.copy(mail = authUserOrError.value.first.mail)
            }
            is Either.Second -> accountRepository.authentication = null
        }

        return authUserOrError
    }
}
