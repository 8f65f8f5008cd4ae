/*
 * Verifies an email and password against the server when a network is available, or against
 * locally stored account data when it is not. execute first rejects passwords that fail
 * AuthUtils.isPasswordValid without any I/O, then picks the online or offline path. Both paths run
 * on the IO dispatcher and fold failures into a Response instead of throwing. Online success
 * carries a token from the auth call, while offline success carries none, so callers must tell
 * OnlineSuccess and OfflineSuccess apart.
 */
package com.m360.android.login.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.AccountUser
import com.m360.mobile.account.core.entity.AccountUser.HashVersion
import com.m360.android.core.account.core.interactor.AmplitudeLoginLogger
import com.m360.android.core.account.data.api.entity.AuthStandard
import com.m360.android.core.account.data.api.error.ApiPostAuthError
import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository
import com.m360.android.core.network.api.ApiError
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.network.apiinterface.TokenInterface
import com.m360.android.core.network.executeToResult
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.network.NetworkUtils
import com.m360.android.login.core.model.AuthUtils
import com.m360.android.login.core.model.PasswordChecker
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class CheckPasswordInteractor @Inject internal constructor(
    private val accountRepository: AccountRepository,
    private val backOfficeRepository: BackOfficeRepository,
    private val passwordChecker: PasswordChecker,
    private val tokenInterface: TokenInterface,
    private val amplitudeLoginLogger: AmplitudeLoginLogger,
) {
    suspend fun execute(email: String, password: String): Response {
        // The format check comes first, so a malformed password gives INVALID_PASSWORD whether or
        // not a network is available.
        if (isPasswordInvalid(password)) {
            return Response.Failure(Error.INVALID_PASSWORD)
        }
        return if (NetworkUtils.isNetworkAvailable) {
            executeOnline(email, password)
        } else {
            executeOffline(email, password)
        }
    }

    private fun isPasswordInvalid(password: String): Boolean = AuthUtils.isPasswordValid(password).not()

    private suspend fun executeOnline(email: String, password: String): Response = withContext(Dispatchers.IO) {
        tokenInterface.postAuth(AuthStandard(login = email, password = password))
            .executeToResult()
            .map { result -> Response.OnlineSuccess(token = result.token) }
            .recover { error ->
                if (error is ApiErrorException) {
                    // Server error message
                    Response.Failure(error = parseApiError(error = error.error))
                } else {
                    Response.Failure(error = Error.NETWORK)
                }
            }
            .getOrDefault(Response.Failure(Error.UNKNOWN))
    }

    /**
     * Only a message parsed as WRONG_PASSWORD maps to WRONG_PASSWORD; any other parse result
     * becomes UNKNOWN.
     */
    private fun parseApiError(error: ApiError): Error = when (ApiPostAuthError.fromApiErrorMessage(message = error.message)) {
        ApiPostAuthError.WRONG_PASSWORD -> Error.WRONG_PASSWORD
        else -> Error.UNKNOWN
    }

    private suspend fun executeOffline(email: String, password: String): Response = withContext(Dispatchers.IO) {
        val accountUserResult = accountRepository.getAccountUserByMail(mail = email)

        // mapCatching turns a throw from getOrThrow into a failed Result, so a failed account
        // lookup and a failed identify-and-log both end in the recover below.
        val loginUserInfoResult = accountUserResult.mapCatching { accountUser ->
            amplitudeLoginLogger.identifyAndLog(accountUser = accountUser, freshness = Freshness.ANY).getOrThrow()
        }

        // Check password only if user belongs to non-activated backoffices
        loginUserInfoResult
            .map { loginUserInfo ->
                if (!backOfficeRepository.isActivated() && !isOfflinePasswordCorrect(password, loginUserInfo.accountUser)) {
                    Response.Failure(Error.WRONG_PASSWORD)
                } else {
                    Response.OfflineSuccess
                }
            }
            .recover { Response.Failure(error = Error.NO_OFFLINE_DATA) }
            .getOrDefault(Response.Failure(Error.UNKNOWN))
    }

    /**
     * The stored hash version picks the scheme: the PBKDF2 variant also takes the account's mail,
     * while plain BCrypt uses only the stored hash. This when has no else, so any new HashVersion
     * needs its own branch here.
     */
    private fun isOfflinePasswordCorrect(password: String, accountUser: AccountUser): Boolean =
        when (accountUser.hashVersion) {
            HashVersion.PBKDF2_BCRYPT_HASH ->
                passwordChecker.checkPbkdf2BCrypt(password, accountUser.mail, accountUser.bCrypt)

            HashVersion.BCRYPT_HASH -> passwordChecker.checkBCrypt(password, accountUser.bCrypt)
        }

    /**
     * OnlineSuccess carries a token and OfflineSuccess carries none; Failure holds exactly one
     * Error.
     */
    sealed class Response {
        data class OnlineSuccess(val token: String) : Response()
        object OfflineSuccess : Response()
        data class Failure(val error: Error) : Response()
    }

    enum class Error {
        NETWORK,
        UNKNOWN,
        INVALID_PASSWORD,
        WRONG_PASSWORD,
        NO_OFFLINE_DATA,
    }
}
