/*
 * Wraps the repository's shared-mode flag in a Response, reading it again on every get call.
 */
package com.m360.android.core.account.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import javax.inject.Inject

class GetSharedModeEnabledInteractor @Inject constructor(
    private val accountRepository: AccountRepository
) {
    fun get(): Response = Response(isEnabled = accountRepository.isSharedModeActivated)

    data class Response(val isEnabled: Boolean)
}
