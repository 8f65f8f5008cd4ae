/*
 * Tells the backend that the user agrees to the privacy policy. The blocking request runs on the
 * IO dispatcher, and an IOException becomes a Failure with IO_ERROR.
 */
package com.m360.android.core.account.core.interactor

import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.requireSuccess
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.android.util.logger.Logger
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class AgreeToPrivacyPolicyInteractor @Inject constructor(private val backend: Service360Interface) {
    sealed class Response {
        object Success : Response()
        data class Failure(val error: Error) : Response()
    }

    enum class Error {
        IO_ERROR
    }

    /**
     * Switches to Dispatchers.IO because executeRequest makes a synchronous network call.
     */
    suspend fun execute(): Response {
        return withContext(Dispatchers.IO) {
            executeRequest()
        }
    }

    private fun executeRequest(): Response {
        return try {
            // The call blocks until the server answers, then requireSuccess checks the result.
            // Only IOException is caught here, so any other exception reaches the caller of
            // execute.
            backend.agreedToPrivacyPolicy().execute().requireSuccess()
            Response.Success
        } catch (e: IOException) {
            Logger.w("GetPrivacyPolicyInteractor", e, "Unable to agree with privacy policy")
            Response.Failure(Error.IO_ERROR)
        }
    }
}
