/*
 * Fetches the sign-in options for a group or company from the auth API and returns them as a
 * Success or Failure response. The API value is first mapped to a LoginDetails entity and then
 * wrapped as Success. Any error from the call is converted to an M360Error, reported, and returned
 * as Failure.
 */
package com.m360.mobile.login.core.interactor

import com.m360.mobile.account.core.entity.LoginDetails
import com.m360.mobile.account.core.entity.Sso
import com.m360.mobile.account.data.api.ApiLoginDetails
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.account.data.api.toSso
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map
import com.m360.mobile.util.getOrElse

class GetLoginDetailsInteractor(
    private val authApi: AuthApi,
) {

    sealed class Response {

        data class Success(
            val loginDetails: LoginDetails,
        ) : Response()

        data class Failure(
            val error: M360Error,
        ) : Response()
    }

    suspend fun execute(groupId: String?, companyId: String?): Response {
        return authApi.getLoginDetails(groupId, companyId)
            .map { apiLoginDetails -> apiLoginDetails.toEntity() }
            .map<Response, LoginDetails> { loginDetails ->
                Response.Success(loginDetails)
            }
            .getOrElse { error ->
                val error = error.toM360Error()

                error.report()

                Response.Failure(error)
            }
    }
}

/**
 * Descriptors for which toSso returns null are dropped, and so are those of type NONE. For
 * example, three descriptors where one cannot be converted and one is NONE leave a list of one.
 */
private fun ApiLoginDetails.toEntity(): LoginDetails = LoginDetails(
    ssoDescriptors.mapNotNull { apiSso -> apiSso.toSso() }
        .filter { it.type != Sso.Type.NONE },
    isMagicLinkAvailable
)
