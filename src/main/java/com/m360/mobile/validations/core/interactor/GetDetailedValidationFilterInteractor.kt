/*
 * Builds the choices for a validation filter of one selection type, either learners or groups.
 * execute loads every available filter, keeps those whose type matches the request and hands off
 * by type. The learner branch resolves the kept filters' ids to users. The group branch ignores
 * the stored filters and uses the account user's accessible groups instead. Each branch turns its
 * Either into a typed Success, or into a Failure whose error is reported.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.validations.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.core.entity.TypedValidationFilter
import com.m360.mobile.validations.core.entity.TypedValidationFilter.GroupValidationFilter
import com.m360.mobile.validations.core.entity.TypedValidationFilter.LearnerValidationFilter
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap
import com.m360.mobile.user.core.entity.IUser

class GetDetailedValidationFilterInteractor(
    private val validationFilterRepository: ValidationFilterRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
) {

    data class Request(val type: MultipleSelectionFilter.Type)

    /**
     * Success has one subtype per filter kind, so callers get a typed filter list without casting.
     */
    sealed class Response {
        data class Failure(val m360Error: M360Error) : Response()
        sealed class Success : Response() {
            abstract val filters: List<TypedValidationFilter>

            data class Learners(override val filters: List<LearnerValidationFilter>) : Success()
            data class Groups(override val filters: List<GroupValidationFilter>) : Success()
        }
    }

    suspend fun execute(req: Request): Response = coroutineScope {
        val filters = validationFilterRepository.getAllAvailableFilters()
            .filter { it.type == req.type }

        when (req.type) {
            MultipleSelectionFilter.Type.LEARNER -> learners(filters)
            MultipleSelectionFilter.Type.GROUP -> groups()
        }
    }

    /**
     * Chains two lookups: a failure loading the account user skips the group fetch. Each group
     * becomes one filter holding its raw id and name, in the order of the map's values.
     */
    private suspend fun groups(): Response {
        val groups = accountRepository.getAccountUser()
            .flatMap { user -> groupRepository.getGroups(user.accessibleGroupIds) }
            .map { groupsById ->
                groupsById.values.map { group ->
                    GroupValidationFilter(id = group.id.raw, name = group.name)
                }
            }

        return when (groups) {
            is Either.First -> Response.Success.Groups(groups.value)
            is Either.Second -> groups.toErrorResponse()
        }
    }

    private suspend fun learners(multipleSelectionFilters: List<MultipleSelectionFilter>): Response {
        // toSet removes duplicate ids, so a user listed in two filters yields one learner filter,
        // kept in first-seen order.
        val userIds = multipleSelectionFilters.map { Id<IUser>(it.id) }.toSet()
        val learners = userRepository.getUsers(ids = userIds)
            .combine()
            .map { users ->
                userIds.map { userId ->
                    LearnerValidationFilter(
                        userId.raw,
                        users.getValue(userId),
                    )
                }
            }

        return when (learners) {
            is Either.First -> Response.Success.Learners(learners.value)
            is Either.Second -> learners.toErrorResponse()
        }
    }

    /**
     * Converts the throwable to an M360Error and reports it before wrapping it as a Failure.
     */
    private fun Either.Second<*, Throwable>.toErrorResponse(): Response.Failure {
        val e = value.toM360Error().apply { report() }
        return Response.Failure(e)
    }
}
