/*
 * Marks a group's welcome message as permanently hidden for the current account user, and returns
 * the account lookup result.
 */
package com.m360.android.core.group.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.group.core.boundary.GroupMessageRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.toId

import javax.inject.Inject

class HideGroupMessageInteractor @Inject constructor(
    private val groupMessageRepository: GroupMessageRepository,
    private val accountRepository: AccountRepository,
) {
    suspend fun hide(request: Request): Either<AccountUser, Throwable> =
        accountRepository.getAccountUser().also { either ->
            if (either is Either.First) {
                // Only a First result carries a user id. On the Throwable side nothing is written,
                // and the write's outcome never changes the Either that is returned.
                groupMessageRepository.setWelcomeMessagePermanentlyHidden(
                    request.groupId.toId(),
                    either.value.id,
                    true,
                )
            }
        }

    data class Request(
        val groupId: String,
    )
}
