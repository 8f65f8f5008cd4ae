/*
 * Gives the login names of cached accounts, or an empty list once shared mode has been activated.
 * Repository errors are converted to M360Error, reported and returned as Failure.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.settings.Settings
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.error.toM360Error

class GetKnownLoginsInteractor(private val accountRepository: AccountRepository, private val settings: Settings) {

    sealed class Response {
        data class Success(val logins: List<String>) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * Each account offers its mail unless noEmail is set, and falls back to username when noEmail
     * is set or mail is null. Accounts left with no value are dropped.
     */
    suspend fun execute(): Response = accountRepository.getCachedAccounts()
        .mapFirst { accounts -> accounts.mapNotNull { user -> user.mail.takeUnless { user.noEmail } ?: user.username } }
        // Known logins are hidden once shared mode has been activated
        .mapFirst { accounts -> if (settings.readBool("wasSharedModeActivated")) emptyList() else accounts }
        .mapFirst { Response.Success(it) }
        .getOrElse { Response.Failure(it.toM360Error().also(M360Error::report)) }
}
