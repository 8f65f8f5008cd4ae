/*
 * Re-identifies the stored account user with Amplitude on the IO dispatcher, but only when the
 * client has no user id, for example after onLoggedOut cleared it.
 */
package com.m360.android.core.amplitude.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.interactor.AmplitudeLoginLogger
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.utils.Freshness
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class RestoreAmplitudeSessionIfNeededInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val amplitudeManager: AmplitudeManager,
    private val amplitudeLoginLogger: AmplitudeLoginLogger,
) {

    suspend fun execute(): Unit = withContext(Dispatchers.IO) {
        // A non-null user id means identity was already set, so returning early avoids sending it
        // again.
        val hasAmplitudeSession = amplitudeManager.amplitude.userId != null
        if (hasAmplitudeSession) {
            return@withContext
        }

        // A failed lookup is ignored, leaving the client without a user id.
        accountRepository.getAccountUser()
            .onSuccess { result ->
                amplitudeLoginLogger.identify(result, Freshness.ANY)
            }
    }
}
