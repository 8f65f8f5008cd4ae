/*
 * Resolves the options of one filter type into typed results. For learners it takes the ids of the
 * repository's available filters of that type, fetches those users and pairs each id with its
 * user. For groups it loads the account user, then the groups of that user's accessible ids.
 * Either.First counts as success, and any Either.Second ends as the bare Failure with no error
 * kept.
 */
package com.m360.mobile.validations.filters.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map
import com.m360.mobile.validations.filters.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.core.entity.TypedValidationFilter
import com.m360.mobile.validations.filters.core.entity.TypedValidationFilter.GroupValidationFilter
import com.m360.mobile.validations.filters.core.entity.TypedValidationFilter.LearnerValidationFilter

/**
 * The filters the older multiple-selection screen offers for one type, on the older filter
 * entities, as the current interactor of that name finds them: the learners of the available
 * filters, the groups the account user can reach. Session filters have no source among its
 * dependencies, so that type answers Failure.
 */
class GetDetailedValidationFilterInteractor(
    private val validationFilterRepository: ValidationFilterRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
) {

    data class Request(val type: MultipleSelectionFilter.Type)

    /**
     * Success is split by kind so a caller can choose labels per type, while filters exposes
     * either kind as one list.
     */
    sealed class Response {
        object Failure : Response()

        sealed class Success : Response() {
            abstract val filters: List<TypedValidationFilter>

            data class Learners(override val filters: List<LearnerValidationFilter>) : Success()
            data class Groups(override val filters: List<GroupValidationFilter>) : Success()
        }
    }

    /**
     * The when over the enum has one branch per type, so a new type needs a branch here.
     */
    suspend fun execute(request: Request): Response = when (request.type) {
        MultipleSelectionFilter.Type.LEARNER -> learners(
            validationFilterRepository.getAllAvailableFilters().filter { it.type == request.type },
        )
        MultipleSelectionFilter.Type.GROUP -> groups()
        MultipleSelectionFilter.Type.SESSION -> Response.Failure
    }

    private suspend fun groups(): Response {
        // flatMap reaches the group lookup only when the account user was found.
        val groups = accountRepository.getAccountUser()
            .flatMap { user -> groupRepository.getGroups(user.accessibleGroupIds) }
            .map { groupsById -> groupsById.values.map { GroupValidationFilter(id = it.id.raw, name = it.name) } }
        return when (groups) {
            is Either.First -> Response.Success.Groups(groups.value)
            is Either.Second -> Response.Failure
        }
    }

    private suspend fun learners(filters: List<MultipleSelectionFilter>): Response {
        // toSet drops repeated ids and keeps first-seen order: filters with ids a, a, b give
        // learners a then b.
        val userIds = filters.map { Id<IUser>(it.id) }.toSet()
        // getValue needs a user for every requested id; a missing one throws
        // NoSuchElementException instead of producing Failure.
        val learners = userRepository.getUsers(ids = userIds)
            .combine()
            .map { users -> userIds.map { LearnerValidationFilter(it.raw, users.getValue(it)) } }
        return when (learners) {
            is Either.First -> Response.Success.Learners(learners.value)
            is Either.Second -> Response.Failure
        }
    }
}
