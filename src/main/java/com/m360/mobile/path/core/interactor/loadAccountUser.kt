/*
 * Hands loading the account user to its repository, passing the caller's freshness duration
 * through unchanged.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.util.Either
import kotlin.time.Duration

internal suspend fun LoadDetailedPathInteractor.loadAccountUser(freshness: Duration): Either<AccountUser, Throwable> =
    accountUserRepository.getAccountUser(freshness)
