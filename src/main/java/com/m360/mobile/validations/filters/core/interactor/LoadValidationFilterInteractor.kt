/*
 * Builds every available validation filter and stores it in the filter repository. Learner and
 * session filters come from the cached corrections and assessments, and group filters come from
 * the groups the account user can access. execute reads both caches, removes duplicate author and
 * session ids, fetches the groups, joins the three lists in a fixed order and returns Success. If
 * any getOrThrow or repository call throws, execute returns Failure, and setAvailableFilters is
 * not called.
 */
package com.m360.mobile.validations.filters.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.validations.filters.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.validations.core.entity.AssessmentEntity
import com.m360.mobile.validations.validations.core.entity.CorrectionEntity
import kotlinx.coroutines.coroutineScope

class LoadValidationFilterInteractor(
    private val validationFilterRepository: ValidationFilterRepository,
    private val validationsRepository: ValidationsRepository,
    private val groupRepository: GroupRepository,
    private val accountRepository: AccountRepository,
) {
    suspend fun execute(): Response = coroutineScope {
        try {
            // Both cache reads must succeed, because a failed result from either one throws and
            // goes to the catch.
            val (corrections, assessments) = getValidationsFromCache()
            val learnerIds = aggregateLearnersId(corrections, assessments)
            val learnerFilters = learnerIds.map {
                MultipleSelectionFilter(it, MultipleSelectionFilter.Type.LEARNER)
            }

            val groupFilters = buildGroupFilters()

            val sessionIds = aggregateSessionIds(corrections, assessments)
            val sessionFilters = sessionIds.map {
                MultipleSelectionFilter(it, MultipleSelectionFilter.Type.SESSION)
            }

            // The order is learner, then group, then session. For example, authors {a, b}, one
            // group g and sessions {s} give [a LEARNER, b LEARNER, g GROUP, s SESSION].
            val allFilters = learnerFilters + groupFilters + sessionFilters

            // This runs only after all three lists are built, so a failure at any earlier step
            // stores nothing.
            validationFilterRepository.setAvailableFilters(allFilters)

            return@coroutineScope Response.Success(allFilters)
        } catch (t: Throwable) {
            return@coroutineScope Response.Failure
        }
    }

    /**
     * returns a pair of (correction, assessment) lists from cache
     */
    private suspend fun getValidationsFromCache(): Pair<List<CorrectionEntity>, List<AssessmentEntity>> {
        val corrections = validationsRepository.getAllCorrectionsFromCache().getOrThrow()
        val assessments = validationsRepository.getAllAssessmentsFromCache().getOrThrow()
        return Pair(corrections, assessments)
    }

    /**
     * Aggregate the authorIds of corrections and assessments
     */
    private fun aggregateLearnersId(
        corrections: List<CorrectionEntity>,
        assessments: List<AssessmentEntity>
    ): Set<String> {
        val correctionAuthorsId = corrections.map { it.authorId }
        val assessmentAuthorsId = assessments.map { it.authorId }
        // toSet removes ids that appear in both lists and keeps first-seen order. For example,
        // corrections by [a, b] and assessments by [b, c] give {a, b, c}.
        return (correctionAuthorsId + assessmentAuthorsId).toSet()
    }

    private suspend fun buildGroupFilters(): List<MultipleSelectionFilter> {
        // The account user is loaded first, and its accessibleGroupIds decide which groups are
        // requested.
        val groupsResponse = groupRepository.getGroups(accountRepository.getAccountUser().getOrThrow().accessibleGroupIds)
        val groups = groupsResponse.getOrThrow().values
        // Each group filter takes the raw string form of the group id.
        return groups.map { MultipleSelectionFilter(id = it.id.raw, type = MultipleSelectionFilter.Type.GROUP) }
    }

    /**
     * Aggregate the sessionIds of corrections and assessments
     */
    private fun aggregateSessionIds(
        corrections: List<CorrectionEntity>,
        assessments: List<AssessmentEntity>
    ): Set<String> {
        val correctionSessionIds = corrections.map { it.sessionId }
        val assessmentSessionIds = assessments.map { it.sessionId }
        return (correctionSessionIds + assessmentSessionIds).toSet()
    }

    sealed class Response {
        data class Success(val filters: List<MultipleSelectionFilter>) : Response()
        /**
         * Failure carries no cause, so callers cannot tell which step failed.
         */
        object Failure : Response()

    }
}
