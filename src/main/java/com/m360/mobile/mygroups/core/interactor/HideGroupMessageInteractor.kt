/*
 * Permanently hides a group's welcome message for the current account user. The user is fetched
 * first, and their id, together with the request's group id, is passed to the group message
 * repository.
 */
package com.m360.mobile.mygroups.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.group.core.boundary.GroupMessageRepository
import com.m360.mobile.id.toId
import com.m360.mobile.util.Either
import com.m360.mobile.util.onSuccess

class HideGroupMessageInteractor(
    private val groupMessageRepository: GroupMessageRepository,
    private val accountRepository: AccountRepository,
) {

    /**
     * The hide call runs only when the account user lookup succeeds.
     */
    suspend fun hide(request: Request): Either<AccountUser, Throwable> =
        accountRepository.getAccountUser().onSuccess {
            groupMessageRepository.setWelcomeMessagePermanentlyHidden(
                groupId = request.groupId.toId(),
                userId = it.id,
                isPermanentlyHidden = true,
            )
        }

    data class Request(
        val groupId: String,
    )
}
