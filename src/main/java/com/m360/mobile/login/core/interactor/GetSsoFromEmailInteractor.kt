/*
 * Looks up the single sign-on options tied to an email through AuthApi and folds the outcome into
 * one Response. getSsos fetches and converts the API entries, passing the two listed business
 * error ids; execute then filters the list, maps those same ids to dedicated responses, and
 * reports and wraps any other failure.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.core.entity.Sso
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.account.data.api.toSso
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.recoverBusinessError
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.network.mapApiToBusinessErrors
import com.m360.mobile.util.map

class GetSsoFromEmailInteractor(
    private val authApi: AuthApi,
) {
    companion object {
        private const val ERROR_ID_UNKNOWN_LOGIN = "unknown_login"
        private const val ERROR_ID_RESIGNED_COMPANY = "resigned_company"
    }

    suspend fun execute(email: String): Response {
        return getSsos(email)
            .map { ssos ->
                val filtered = ssos.filter { it.type != Sso.Type.NONE }.takeIf { it.isNotEmpty() }
                when (filtered) {
                    null -> Response.NoSsoAssociated
                    else -> Response.Success(filtered)
                }
            }
            .recoverBusinessError(
                ERROR_ID_UNKNOWN_LOGIN to Response.NoSsoAssociated,
                ERROR_ID_RESIGNED_COMPANY to Response.ResignedCompany,
            )
            .let { result ->
                when (result) {
                    is Either.First -> result.value
                    is Either.Second -> {
                        // Only errors not matched by the two ids above reach this branch; each is
                        // reported before being returned as Failure.
                        val error = result.value.toM360Error()
                        error.report()
                        Response.Failure(error)
                    }
                }
            }
    }

    private suspend fun getSsos(email: String): Either<List<Sso>, Throwable> {
        return authApi
            .getSsos(email)
            .mapApiToBusinessErrors(
                ERROR_ID_UNKNOWN_LOGIN,
                ERROR_ID_RESIGNED_COMPANY,
            )
            .map {
                val ssos = mutableListOf<Sso>()
                for (apiSso in it) {
                    // Entries whose conversion returns null are skipped instead of failing the
                    // whole list.
                    ssos += apiSso.toSso() ?: continue
                }
                ssos
            }
    }

    sealed class Response {
        object ResignedCompany : Response()

        object NoSsoAssociated : Response()

        data class Success(val ssos: List<Sso>) : Response()

        data class Failure(val error: M360Error) : Response()
    }
}
