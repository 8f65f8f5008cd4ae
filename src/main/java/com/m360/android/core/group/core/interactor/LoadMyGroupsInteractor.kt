/*
 * Loads the current account user's groups on the IO dispatcher. The account's group ids are
 * fetched with a freshness derived from forceRefresh, the per-id results are combined, and the
 * values of the combined map become Success; a failure at any stage yields Failure.
 */
package com.m360.android.core.group.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.group.core.boundary.GroupRepository
import com.m360.android.core.group.core.entity.Group
import com.m360.android.core.utils.toFreshness
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.combine
import javax.inject.Inject
import kotlinx.coroutines.withContext

class LoadMyGroupsInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val groupRepository: GroupRepository
) {

    data class Request(
        val forceRefresh: Boolean
    )

    sealed class Response {
        data class Success(val groups: List<Group>) : Response()
        object Failure : Response()
    }

    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        // mapCatching catches the exception thrown by getOrThrow, so a failed batch becomes
        // Failure instead of escaping load.
        accountRepository.getAccountUser()
            .mapCatching { groupRepository.getGroups(it.groups, request.forceRefresh.toFreshness()).combine().getOrThrow() }
            .map { Response.Success(it.values.toList()) }
            .getOrDefault(Response.Failure)
    }
}
