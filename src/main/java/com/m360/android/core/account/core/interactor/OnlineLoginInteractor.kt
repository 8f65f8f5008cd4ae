/*
 * Logs a user in with a token. It stores a provisional authentication so the repository can load
 * the account user, then passes that user to AmplitudeLoginLogger. Depending on the outcome, it
 * then replaces or clears the stored authentication and returns a LoginResult.
 */
package com.m360.android.core.account.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.android.core.account.core.entity.Authentication
import com.m360.android.core.company.core.entity.Company
import com.m360.android.core.utils.Freshness
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class OnlineLoginInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val amplitudeLoginLogger: AmplitudeLoginLogger
) {

    suspend fun execute(token: String) = withContext(Dispatchers.IO) {
        // The mail is left empty here because the real mail is known only after the account user
        // has loaded.
        accountRepository.authentication =
            Authentication(
                mail = "",
                token = token
            )
        val loginInfo = accountRepository.getAccountUser().mapCatching { user ->
            amplitudeLoginLogger.identifyAndLog(user, Freshness.NOW).getOrThrow()
        }

        if (loginInfo.isSuccess) {
            val info = loginInfo.getOrThrow()
            accountRepository.authentication =
                Authentication(
                    mail = info.accountUser.mail,
                    token = token
                )
        }
        // A failure from the fetch or from identifyAndLog clears the provisional token, so no
        // half-authenticated state remains.
        if (loginInfo.exceptionOrNull() != null) {
            accountRepository.authentication = null
        }

        if (loginInfo.isSuccess) {
            val info = loginInfo.getOrThrow()
            if (isPasswordNeedsRefresh(info.accountUser, info.company)) {
                LoginResult.SUCCESS_NEEDS_UPDATE_PASSWORD
            } else {
                LoginResult.SUCCESS
            }
        } else {
            LoginResult.ERROR
        }
    }

    /**
     * Example: defaultPassword true with fromSso and forceSSO both false gives true. If either SSO
     * flag is true, the result is false.
     */
    private fun isPasswordNeedsRefresh(user: AccountUser, apiCompany: Company): Boolean {
        val isSso = user.fromSso || apiCompany.forceSSO
        return user.defaultPassword && !isSso
    }

    enum class LoginResult {
        SUCCESS,
        ERROR,
        SUCCESS_NEEDS_UPDATE_PASSWORD
    }

    companion object {
        const val DAGGER_NAME_IS_PROD = "LoginInteractor_isProd"
    }
}
