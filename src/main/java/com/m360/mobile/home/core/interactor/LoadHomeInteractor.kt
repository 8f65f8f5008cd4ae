/*
 * Loads what the home screen needs in one call: the account user first, then that user's company
 * and accessible groups in parallel, plus a challenge flag from config. Each repository answers
 * with an Either whose first side is the value and whose second is a Throwable. execute folds
 * these into one Either before mapping it to a Response. Any failure is converted to an M360Error,
 * reported, and returned as Failure rather than thrown.
 */
package com.m360.mobile.home.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.challenge.config.ChallengeConfig
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.util.Either
import com.m360.mobile.util.cache.CachedOrOffline
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoadHomeInteractor(
    private val accountRepository: AccountRepository,
    private val companyRepository: CompanyRepository,
    private val groupRepository: GroupRepository,
    private val configRepository: ConfigRepository,
) {

    /**
     * Success carries all four home values together; Failure carries the first error found.
     */
    sealed class Response {
        data class Success(
            val accountUser: AccountUser,
            val company: Company,
            val groups: List<Group>,
            val isChallengeEnabled: Boolean,
        ) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * The async jobs run inside coroutineScope, so execute returns only after both have finished.
     */
    suspend fun execute(): Response = coroutineScope {
        val result: Either<Response, Throwable> =
            when (val account = accountRepository.getAccountUser(Duration.INFINITE)) {
                is Either.First -> {
                    val user = account.value
                    val company = async { getCompany(user) }
                    val groups = async { getGroups(user) }
                    // Both jobs are awaited before either result is inspected
                    val companyResult = company.await()
                    val groupsResult = groups.await()
                    // Company is checked before groups, so when both fail, the company error is
                    // returned and the groups error is neither returned nor reported.
                    when (companyResult) {
                        is Either.First -> when (groupsResult) {
                            is Either.First -> Either.first(
                                Response.Success(
                                    user, companyResult.value, groupsResult.value, configRepository
                                        .getConfigValue(ChallengeConfig.isChallengeEnabled)
                                )
                            )
                            is Either.Second -> Either.second(groupsResult.value)
                        }
                        is Either.Second -> Either.second(companyResult.value)
                    }
                }
                is Either.Second -> Either.second(account.value)
            }
        // Reporting happens only here, so each failed execute reports one error.
        when (result) {
            is Either.First -> result.value
            is Either.Second -> Response.Failure(result.value.toM360Error().apply { report() })
        }
    }

    private suspend fun getCompany(accountUser: AccountUser) =
        companyRepository.getCompany(accountUser.companyId, Duration.INFINITE)

    /**
     * Groups are read with CachedOrOffline over one day, and the map's values become a list.
     * Sorting on type != PLATFORM puts platform groups first because false orders before true. For
     * example, a non-platform group named A and a platform group named Z come out as Z, A.
     */
    private suspend fun getGroups(accountUser: AccountUser): Either<List<Group>, Throwable> =
        when (
            val result = groupRepository.getGroups(
                accountUser.accessibleGroupIds,
                CachedOrOffline(1.toDuration(DurationUnit.DAYS))
            )
        ) {
            is Either.First -> Either.first(
                result.value.values
                    .toList()
                    // Platform groups first, then by name
                    .sortedWith(compareBy<Group>({ it.type != Group.Type.PLATFORM }, { it.name }))
            )
            is Either.Second -> Either.second(result.value)
        }

}
