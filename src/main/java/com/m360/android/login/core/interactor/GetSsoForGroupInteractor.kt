/*
 * Looks up the single-sign-on setup for a group. execute rejects a null or blank id at once.
 * Otherwise getSsoForGroup calls the token API on the IO dispatcher, maps each result to Sso and
 * drops entries of type NONE. manageSsoResponse then stores the whole filtered list in
 * authRepository.ssos and picks the outcome.
 */
package com.m360.android.login.core.interactor

import com.m360.android.core.account.core.entity.Sso
import com.m360.android.core.account.data.api.entity.ApiSso
import com.m360.android.core.account.data.api.entity.SSOType
import com.m360.android.core.account.data.mapper.toSso
import com.m360.android.core.network.executeToResult
import com.m360.android.core.network.apiinterface.TokenInterface
import com.m360.android.login.core.boundary.AuthRepository
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetSsoForGroupInteractor @Inject constructor(
    private val authRepository: AuthRepository,
    private val tokenInterface: TokenInterface
) {

    sealed class Response {
        data class Success(val sso: Sso) : Response()
        object Failure : Response()
    }

    suspend fun execute(groupId: String?): Response {
        return if (groupId.isNullOrBlank()) {
            Response.Failure
        } else {
            getSsoForGroup(groupId)
        }
    }

    private suspend fun getSsoForGroup(groupId: String): Response = withContext(Dispatchers.IO) {
        val result = tokenInterface.getSsoForGroup(groupId).executeToResult()
        if (result.isSuccess) {
            result.getOrThrow().map(ApiSso::toSso).filter { it.type != SSOType.NONE }.manageSsoResponse()
        } else {
            Response.Failure
        }
    }

    private fun List<Sso>.manageSsoResponse(): Response {
        authRepository.ssos = this
        // Success needs exactly one remaining entry that is not mixed. Zero entries, several
        // entries or one mixed entry all give Failure, yet the list is still stored above.
        return if (size == 1 && !first().isMixed) {
            Response.Success(first())
        } else {
            Response.Failure
        }
    }
}
