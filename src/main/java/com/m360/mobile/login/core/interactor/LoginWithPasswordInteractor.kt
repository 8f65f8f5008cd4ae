/*
 * Signs a user in with a login and password, taking a remote path when isOnline is true and a
 * local path otherwise. Online, authApi issues tokens, HTTP statuses and API errors are turned
 * into business error ids, and the tokens go through tokenAuthenticator and a company lookup to
 * decide between Success and RefreshPassword. Offline, the stored account is found by mail and the
 * password is checked against its stored hash; only a match writes
 * accountRepository.authentication. Known business errors become typed Response cases, and other
 * errors are reported and wrapped in Failure.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.Authentication
import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.login.core.helper.PasswordChecker
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.recoverBusinessError
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.network.ApiTokens
import com.m360.mobile.util.network.mapApiStatusCodeToBusinessErrors
import com.m360.mobile.util.network.mapApiToBusinessErrors
import io.ktor.http.HttpStatusCode
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.fold
import com.m360.mobile.util.map
import com.m360.mobile.util.recover

class LoginWithPasswordInteractor(
    private val accountRepository: AccountRepository,
    private val companyRepository: CompanyRepository,
    private val passwordChecker: PasswordChecker,
    private val tokenAuthenticator: TokenAuthenticator,
    private val authApi: AuthApi
) {

    /**
     * Outcomes returned to the caller; only Failure carries an error, the rest are plain markers.
     */
    sealed class Response {

        data object WrongPassword : Response()
        data object RefreshPassword : Response()
        data object Success : Response()
        data object NoOfflineData : Response()
        data object LoginConflict : Response()
        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(
        login: String,
        password: String,
        companyId: String?,
        isOnline: Boolean
    ): Response = when {
        isOnline -> executeOnline(login, password, companyId)
        else -> executeOffline(login, password)
    }

    /**
     * A migrated-company error is shown to the user as WrongPassword, like a real wrong password.
     * Errors matching none of the three ids fall through to fold, where they are reported and
     * returned as Failure.
     */
    private suspend fun executeOnline(
        email: String,
        password: String,
        companyId: String?
    ) = getToken(email, password, companyId)
        .map { loginWithTokens(it) }
        .recoverBusinessError(
            ERROR_ID_WRONG_PASSWORD to Response.WrongPassword,
            ERROR_ID_MIGRATED_COMPANY to Response.WrongPassword,
            ERROR_ID_LOGIN_CONFLICT to Response.LoginConflict
        ).fold(onFirst = { it }, onSecond = {
            val error = it.toM360Error()
            error.report()
            Response.Failure(error)
        })


    /**
     * Status mapping runs first, so 409 becomes a login conflict and 404 a wrong password. The two
     * ids passed next are what mapApiToBusinessErrors is given to match, so executeOnline can
     * recover them by id.
     */
    private suspend fun getToken(email: String, password: String, companyId: String?) =
        authApi.authenticate(email, password, companyId)
            .mapApiStatusCodeToBusinessErrors(
                HttpStatusCode.Conflict.value to ERROR_ID_LOGIN_CONFLICT,
                HttpStatusCode.NotFound.value to ERROR_ID_WRONG_PASSWORD,
            ).mapApiToBusinessErrors(
                ERROR_ID_WRONG_PASSWORD,
                ERROR_ID_MIGRATED_COMPANY
            )


    /**
     * Failures from authenticate or getCompany are reported and folded into Failure here, so they
     * never reach the business-error recovery in executeOnline. The company is fetched with
     * Duration.ZERO.
     */
    private suspend fun loginWithTokens(tokens: ApiTokens) = tokenAuthenticator.authenticate(tokens)
        .flatMap { user ->
            companyRepository.getCompany(user.companyId, Duration.ZERO).map { user to it }
        }
        .map { (user, company) ->
            when {
                isPasswordNeedsRefresh(user, company) -> Response.RefreshPassword
                else -> Response.Success
            }
        }.fold(onFirst = { it }, onSecond = {
            val error = it.toM360Error()
            error.report()
            Response.Failure(error)
        })


    /**
     * Example: a default password, a non-SSO user and a company without forceSso give true, so
     * RefreshPassword. If either SSO flag is set, the result is false, so Success.
     */
    private fun isPasswordNeedsRefresh(user: AccountUser, company: Company) =
        user.hasDefaultPassword && !(user.isFromSso || company.forceSso)


    private suspend fun executeOffline(login: String, password: String) =
        accountRepository.getAccountUserByMail(login)
            .map { isOfflinePasswordCorrect(password, it) }
            .map { isCorrectPassword ->
                if (isCorrectPassword) {
                    // The user is marked signed in locally, with the second Authentication value
                    // left null on this offline path.
                    accountRepository.authentication = Authentication(login, null)
                    Response.Success
                } else {
                    Response.WrongPassword
                }
            }.recover {
                // No locally stored account for this login
                Response.NoOfflineData
            }.fold(
                onFirst = { it },
                onSecond = {
                    val error = it.toM360Error()
                    error.report()
                    Response.Failure(error)
                }
            )

    /**
     * The when is used as an expression with no else, so any new HashVersion value needs a branch
     * here. The PBKDF2 variant also passes the account mail to the checker.
     */
    private fun isOfflinePasswordCorrect(
        password: String,
        accountUser: AccountUser
    ) = when (accountUser.hashVersion) {
        AccountUser.HashVersion.PBKDF2_BCRYPT_HASH -> {
            passwordChecker.checkPbkdf2BCrypt(password, accountUser.mail, accountUser.bCrypt)
        }

        AccountUser.HashVersion.BCRYPT_HASH -> {
            passwordChecker.checkBCrypt(password, accountUser.bCrypt)
        }
    }

    /**
     * Business errors are matched on these exact strings. Two of them are full message texts, so
     * changing a single character stops that error being recognised.
     */
    companion object {
        private const val ERROR_ID_WRONG_PASSWORD = "wrong_password"
        private const val ERROR_ID_MIGRATED_COMPANY = "Cannot connect on migrated company infra"
        private const val ERROR_ID_LOGIN_CONFLICT =
            "Same password and emails used on multiple accounts"
    }
}
