/*
 * Stores the shared-mode flag on the account, then starts offline content sync when the flag is
 * enabled or cancels shared-mode sync when it is disabled.
 */
package com.m360.android.offline.sync.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.offline.core.boundary.OfflineServiceLauncher
import javax.inject.Inject

class SetSharedModeEnabledInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val offlineServiceLauncher: OfflineServiceLauncher
) {
    fun setEnabled(request: Request) {
        // The flag is written before either launcher call, whichever branch runs.
        accountRepository.isSharedModeActivated = request.isEnabled
        if (request.isEnabled) {
            offlineServiceLauncher.syncOfflineContent()
        } else {
            offlineServiceLauncher.cancelSharedModeSync()
        }
    }

    data class Request(val isEnabled: Boolean)
}
