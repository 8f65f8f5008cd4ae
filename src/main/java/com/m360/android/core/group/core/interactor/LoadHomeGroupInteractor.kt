/*
 * Loads the groups the signed-in account can access and returns them sorted for display. The
 * account user is read first. Its accessible group ids are then fetched with cached data accepted
 * for up to one day. The map's values are ordered platform groups first, then by name. An error
 * from either step is converted, reported and returned as Failure.
 */
package com.m360.android.core.group.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.util.cache.CachedOrOffline
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.map
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class LoadHomeGroupInteractor @Inject constructor(
    private val accountRepository: AccountRepository,
    private val groupRepository: GroupRepository,
) {

    sealed class Response {

        data class Success(val groups: List<Group>) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    suspend fun load() = accountRepository
        .getAccountUser()
        .flatMap { account ->
            groupRepository.getGroups(
                account.accessibleGroupIds,
                CachedOrOffline(freshness = 1.toDuration(DurationUnit.DAYS)),
            )
        }
        .map {
            // compareBy orders false before true, so PLATFORM groups come before the others, and
            // ties sort by name. For example, other "A", platform "Z" and platform "B" become B,
            // Z, A.
            it.values.toList()
                .sortedWith(
                    compareBy(
                        // Put platform groups first
                        { group -> group.type != Group.Type.PLATFORM },
                        { group -> group.name },
                    ),
                )
        }
        .map { groups -> Response.Success(groups) }
        .getOrElse { error ->
            val m360Error = error.toM360Error()
            m360Error.report()
            Response.Failure(m360Error)
        }
}
