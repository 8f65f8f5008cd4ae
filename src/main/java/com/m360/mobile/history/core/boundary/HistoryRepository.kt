/*
 * Boundary for loading an account user's training history, returning either the history or the
 * failure.
 */
package com.m360.mobile.history.core.boundary

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.history.core.entity.UserHistory
import com.m360.mobile.util.Either

interface HistoryRepository {
    suspend fun getUserHistory(user: AccountUser): Either<UserHistory, Throwable>
}
