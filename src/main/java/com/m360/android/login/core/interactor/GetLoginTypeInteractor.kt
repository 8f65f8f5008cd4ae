/*
 * Decides how a user with a given email should log in. Blank or malformed emails are rejected
 * first. Online, it fetches the account's SSO configurations and then tries a back-office token,
 * which wins if one is returned. Offline, it only checks for a locally stored account. A
 * successful online lookup stores the email, and then either the token or the SSO list, in the
 * auth repository.
 */
package com.m360.android.login.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.Sso
import com.m360.android.core.account.data.api.entity.SSOType
import com.m360.android.core.account.data.api.error.ApiSsoError
import com.m360.android.core.account.data.mapper.toSso
import com.m360.android.core.backoffice.core.boundary.BackOfficeRepository
import com.m360.android.core.network.executeToResult
import com.m360.android.core.network.api.ApiError
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.network.apiinterface.TokenInterface
import com.m360.android.core.utils.network.NetworkUtils
import com.m360.android.login.core.boundary.AuthRepository
import com.m360.android.login.core.model.AuthUtils
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetLoginTypeInteractor @Inject constructor(
    private val authRepository: AuthRepository,
    private val accountRepository: AccountRepository,
    private val backOfficeRepository: BackOfficeRepository,
    private val tokenInterface: TokenInterface,
) {

    sealed class Response {
        object NeedsPassword : Response()
        data class NeedsSso(val sso: Sso) : Response()
        object IsLoggedWithToken : Response()
        data class Failure(val error: Error) : Response()
    }

    enum class Error {
        NO_EMAIL,
        INVALID_EMAIL,
        UNKNOWN_EMAIL,
        RESIGNED_COMPANY,
        NO_OFFLINE_DATA,
        NETWORK,
        UNKNOWN,
    }

    /**
     * The checks run in this order, so a blank email reports NO_EMAIL rather than INVALID_EMAIL,
     * and the network is only checked for well-formed emails.
     */
    suspend fun execute(email: String): Response = if (email.isBlank()) {
        Response.Failure(Error.NO_EMAIL)
    } else if (!AuthUtils.isEmailValid(email)) {
        Response.Failure(Error.INVALID_EMAIL)
    } else if (NetworkUtils.isNetworkAvailable) {
        checkAuthType(email)
    } else {
        executeOffline(email)
    }

    /**
     * SSO entries of type NONE are dropped. An account whose entries are all NONE therefore ends
     * with an empty list, which leads to NeedsPassword unless a back-office token is found.
     */
    private suspend fun checkAuthType(email: String): Response = withContext(Dispatchers.IO) {
        tokenInterface.getSso(email)
            .executeToResult()
            .fold(
                onSuccess = {
                    it.map { apiSso -> apiSso.toSso() }
                        .filter { sso -> sso.type != SSOType.NONE }
                        .let { ssos -> continueOnline(email, ssos) }
                },
                onFailure = {
                    Response.Failure(getError(it))
                },
            )
    }

    /**
     * Any failure that is not an ApiErrorException is reported as NETWORK.
     */
    private fun getError(exception: Throwable): Error =
        if (exception is ApiErrorException) getApiError(exception.error)
        else Error.NETWORK

    /**
     * Only the unknown-login and resigned-company messages have their own errors; every other API
     * message becomes UNKNOWN.
     */
    private fun getApiError(apiError: ApiError): Error =
        when (ApiSsoError.fromApiErrorMessage(apiError.message)) {
            ApiSsoError.UNKNOWN_LOGIN -> Error.UNKNOWN_EMAIL
            ApiSsoError.RESIGNED_COMPANY -> Error.RESIGNED_COMPANY
            else -> Error.UNKNOWN
        }

    private suspend fun continueOnline(email: String, ssos: List<Sso>): Response {
        authRepository.currentUserEmail = email
        // Without a back-office token, fall back to SSO or password login
        return tryLoginWithBackOffice(email)
            .getOrElse { manageSsoResponse(ssos) }
    }

    /**
     * The token is stored only when the lookup succeeds; a failed Result is returned as is so the
     * caller can fall back to the SSO list.
     */
    private suspend fun tryLoginWithBackOffice(email: String) = withContext(Dispatchers.IO) {
        backOfficeRepository.getBackOfficeToken(email).map {
            authRepository.token = it
            Response.IsLoggedWithToken
        }
    }

    /**
     * For example, a single non-mixed SSO gives NeedsSso, while zero, two or one mixed SSO give
     * NeedsPassword. The list is stored in every case.
     */
    private fun manageSsoResponse(ssos: List<Sso>): Response {
        authRepository.ssos = ssos
        return if (ssos.size == 1 && !ssos.first().isMixed) {
            Response.NeedsSso(sso = ssos.first())
        } else {
            Response.NeedsPassword
        }
    }

    /**
     * Any stored account for this email means password login; a failed lookup gives
     * NO_OFFLINE_DATA.
     */
    private suspend fun executeOffline(email: String): Response = withContext(Dispatchers.IO) {
        accountRepository.getAccountUserByMail(email)
            .map { Response.NeedsPassword }
            .getOrElse { Response.Failure(Error.NO_OFFLINE_DATA) }
    }
}
