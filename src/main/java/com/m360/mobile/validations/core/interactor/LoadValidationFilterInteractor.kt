/*
 * Builds the filters offered for validations: one learner filter per distinct author of cached
 * corrections and assessments, followed by one group filter per group the account user can access.
 * The combined list is stored in the filter repository and then returned. Any exception along the
 * way is reported and returned as Failure instead.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.validations.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.core.entity.Assessment
import com.m360.mobile.validations.core.entity.Correction
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import kotlinx.coroutines.coroutineScope

class LoadValidationFilterInteractor(
    private val validationFilterRepository: ValidationFilterRepository,
    private val validationsRepository: ValidationsRepository,
    private val accountRepository: AccountRepository,
) {
    suspend fun execute(): Response {
        return coroutineScope {
            // Each getOrThrow throws on an unsuccessful result. The first failure therefore stops
            // the whole build, and setAvailableFilters is skipped.
            try {
                val (corrections, assessments) = getValidationsFromCache()
                val learnerFilters = aggregateLearnersId(corrections, assessments)
                    .map { learnerId -> MultipleSelectionFilter(learnerId, MultipleSelectionFilter.Type.LEARNER) }
                val groupFilters = buildGroupFilters()
                // Learner filters come before group filters. For example, two learners and one
                // group give three filters in that order.
                val filters = learnerFilters + groupFilters
                validationFilterRepository.setAvailableFilters(filters)
                Response.Success(filters)
            } catch (e: Throwable) {
                val error = e.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    private suspend fun getValidationsFromCache(): Pair<List<Correction>, List<Assessment>> {
        // Only cached data is read, with corrections fetched before assessments.
        val corrections = validationsRepository.getAllCorrectionsFromCache().getOrThrow()
        val assessments = validationsRepository.getAllAssessmentsFromCache().getOrThrow()
        return Pair(corrections, assessments)
    }

    private fun aggregateLearnersId(corrections: List<Correction>, assessments: List<Assessment>): Set<String> {
        val correctionLearnersId = corrections.map { correction -> correction.authorId }
        val assessmentLearnersId = assessments.map { assessment -> assessment.authorId }
        // toSet removes duplicates, so author ids [a, b] from corrections and [b] from assessments
        // yield {a, b} and one filter per learner.
        return (correctionLearnersId + assessmentLearnersId).toSet()
    }

    private suspend fun buildGroupFilters(): List<MultipleSelectionFilter> {
        val accountUser = accountRepository.getAccountUser().getOrThrow()
        // Each filter uses the raw string of its group id; an empty group list adds no group
        // filters.
        return accountUser.accessibleGroupIds.map { groupId ->
            MultipleSelectionFilter(
                groupId.raw,
                MultipleSelectionFilter.Type.GROUP
            )
        }
    }

    sealed class Response {
        data class Success(val filters: List<MultipleSelectionFilter>) : Response()
        data class Failure(val m360Error: M360Error) : Response()
    }
}
