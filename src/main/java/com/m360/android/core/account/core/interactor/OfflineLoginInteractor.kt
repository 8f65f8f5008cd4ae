/*
 * Records an offline login by storing an Authentication with the given email and no token, on the
 * IO dispatcher. No network call or credential check happens, so any email is stored as given.
 */
package com.m360.android.core.account.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.account.core.entity.Authentication
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class OfflineLoginInteractor @Inject constructor(private val accountRepository: AccountRepository) {
    suspend fun execute(email: String) =
        withContext(Dispatchers.IO) {
            accountRepository.authentication =
                Authentication(
                    mail = email,
                    token = null
                )
        }
}
