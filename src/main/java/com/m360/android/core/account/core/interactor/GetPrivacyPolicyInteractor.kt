/*
 * Fetches the current user's profile on the IO dispatcher and turns its group privacy policy into
 * a Response. The result is a Policy when a URL is present, None when it is absent, and Failure
 * when an IOException is thrown.
 */
package com.m360.android.core.account.core.interactor

import com.m360.android.core.account.data.api.entity.ApiMe
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.util.extensions.startingWithHttps
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.android.util.logger.Logger
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetPrivacyPolicyInteractor @Inject constructor(
    private val backend: Service360Interface
) {
    suspend fun execute(): Response =
        withContext(Dispatchers.IO) {
            executeRequest()
        }

    /**
     * This is a blocking call, and only IOException becomes a Failure. Any other exception from
     * the call or from requireSuccessAndBody escapes to the caller of execute.
     */
    private fun executeRequest(): Response {
        return try {
            val httpResponse = backend.getMe().execute()
            val user = httpResponse.requireSuccessAndBody()

            extractPrivacyPolicy(user)
        } catch (exception: IOException) {
            Logger.w(TAG, exception, "Unable to get privacy policy")
            Response.Failure(Error.IO_ERROR)
        }
    }

    private fun extractPrivacyPolicy(user: ApiMe?): Response {
        val privacyPolicy = user?.lowestCommonAncestorGroupInfo?.privacyPolicy
        // If the user, group info, policy or URL is missing at any step, the result is None. The
        // consent flag is read only after a URL is found.
        return privacyPolicy?.url?.let { privacyPolicyUrl ->
            Response.Policy(
                policyUrl = privacyPolicyUrl.startingWithHttps(),
                isExplicitConsent = privacyPolicy.isExplicitConsentRequired
            )
        } ?: Response.None
    }

    sealed class Response {
        object None : Response()
        data class Policy(val policyUrl: String, val isExplicitConsent: Boolean) : Response()
        data class Failure(val error: Error) : Response()
    }

    enum class Error {
        IO_ERROR,
        UNKNOWN_ERROR
    }

    companion object {
        private const val TAG = "GetPrivacyPolicyInteractor"
    }
}
