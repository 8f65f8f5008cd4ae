/*
 * Loads the groups the current account can access and returns them sorted, with PLATFORM groups
 * first and each part ordered by name. The account's accessibleGroupIds feed the group lookup. A
 * failure at any step of the chain becomes the Failure object, which carries no error details.
 */
package com.m360.mobile.mygroups.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.util.Either
import com.m360.mobile.util.getOrDefault
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class LoadMyGroupsInteractor(
    private val accountRepository: AccountRepository,
    private val groupRepository: GroupRepository,
) {

    /**
     * compareBy puts false before true, so PLATFORM groups come first and ties sort by name: for
     * example, platform B and platform C come before other A.
     */
    suspend fun load(request: Request): Response = accountRepository.getAccountUser()
        .flatMap { account -> groupRepository.getGroups(account.accessibleGroupIds, request.freshness) }
        .map { groups -> groups.values.toList().sortedWith(compareBy({ it.type != Group.Type.PLATFORM }, { it.name })) }
        .map { Response.Success(it) }
        .getOrDefault(Response.Failure)

    data class Request(
        val freshness: Duration,
    )

    sealed class Response {

        data class Success(val groups: List<Group>) : Response()

        data object Failure : Response()
    }
}
