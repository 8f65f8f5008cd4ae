package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.util.Either

/**
 * The stored authentication is cleared after logoutUser returns, even when it returns an error.
 */
class LogoutInteractor(
    private val accountRepository: AccountRepository,
) {
    // Local authentication is cleared whatever the outcome of the remote logout
    suspend fun logout(): Either<String?, Throwable> = accountRepository.logoutUser().also {
        accountRepository.authentication = null
    }
}
