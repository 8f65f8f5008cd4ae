/*
 * Fetches the current account's user from the interactor's account repository, returning the whole
 * AccountUser or a Throwable, and ignoring the scope argument.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.util.Either
import kotlinx.coroutines.CoroutineScope

internal class PlayerIdJob(
    private val interactor: GetPlayerChallengeInteractor,
) : suspend (CoroutineScope) -> Either<AccountUser, Throwable> {
    override suspend operator fun invoke(scope: CoroutineScope): Either<AccountUser, Throwable> {
        return interactor.accountRepository.getAccountUser()
    }
}
