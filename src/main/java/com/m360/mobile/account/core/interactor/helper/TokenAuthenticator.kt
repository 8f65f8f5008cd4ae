package com.m360.mobile.account.core.interactor.helper

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Either.Companion.second
import com.m360.mobile.util.Either.First
import com.m360.mobile.util.Either.Second
import com.m360.mobile.util.network.ApiTokens

class TokenAuthenticator(
    private val authApi: AuthApi,
    private val accountRepository: AccountRepository
) {
    /**
     * A single-use token is first exchanged for API tokens; an exchange error is returned without
     * touching the repository.
     */
    suspend fun authenticate(token: String): Either<AccountUser, Throwable> =
        when (val response = authApi.exchangeSingleUseToken(token)) {
            is First -> authenticate(response.value)
            is Second -> second(response.value)
        }

    /**
     * Returns the account on success and leaves the authentication stored with its mail; on any
     * failure the stored authentication is cleared.
     */
    suspend fun authenticate(tokens: ApiTokens): Either<AccountUser, Throwable> {
        // need a temporary data to be able to call both requests
        accountRepository.authentication = Authentication(mail = "", apiTokens = tokens)

        // set region for the token
        val accountOrError = when (val response = authApi.setRegionForToken(tokens.accessToken)) {
            is First -> accountRepository.getAccountUser()
            is Second -> second(response.value)
        }

        if (accountOrError is First) {
            // Copies the stored value so the tokens written above are kept and only the mail
            // changes.
            accountRepository.authentication =
                accountRepository.authentication?.copy(mail = accountOrError.value.mail)
        }
        if (accountOrError is Second) {
            // We store a temporary data if some calls fail
            // In case of failure, we do not want to persist it
            accountRepository.authentication = null
        }
        return accountOrError
    }
}
