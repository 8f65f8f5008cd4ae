/*
 * Loads the account user's validation work, meaning current and archived corrections and
 * assessments, and narrows it by ownership and by selection filters. execute starts five
 * repository fetches concurrently inside coroutineScope and awaits them in a fixed order. It then
 * loads the authors of all four lists and the groups the account can access. Each list passes
 * through the same two filters: the showOnlyMine check, then belong, which matches a group's
 * members, a learner or a session. Errors thrown inside the runCatching block, such as those from
 * getOrThrow, become Response.Failure.
 */
package com.m360.mobile.validations.validations.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.id.toIdSet
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter
import com.m360.mobile.validations.filters.core.entity.MultipleSelectionFilter.Type
import com.m360.mobile.validations.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.validations.core.entity.AssessmentEntity
import com.m360.mobile.validations.validations.core.entity.CorrectionEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetValidationsInteractor(
    private val validationsRepository: ValidationsRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository
) {
    /**
     * With the default empty filters, belong accepts every entity, so only showOnlyMine narrows
     * the lists.
     */
    data class Request(
        val showOnlyMine: Boolean,
        val filters: List<MultipleSelectionFilter> = emptyList()
    )

    sealed class Response {
        /**
         * users is keyed by raw id string so it can be looked up with an entity's authorId. It
         * holds authors from the unfiltered lists, so it may include people whose items were
         * filtered out.
         */
        data class Success(
            val corrections: List<CorrectionEntity>,
            val assessments: List<AssessmentEntity>,
            val archivedCorrections: List<CorrectionEntity>,
            val archivedAssessments: List<AssessmentEntity>,
            val users: Map<String, User>,
        ) : Response()

        object Failure : Response()
    }

    /**
     * The default request keeps only the caller's own items and applies no filters.
     */
    suspend fun execute(request: Request = Request(
        showOnlyMine = true
    )): Response = coroutineScope {
        runCatching {
            // All five async blocks are started before any await, so the fetches run in parallel
            // rather than one after another.
            val asyncAccount = async {
                accountRepository.getAccountUser()
            }
            val asyncCorrections = async {
                validationsRepository.getCorrections()
            }
            val asyncAssessments = async {
                validationsRepository.getAssessments()
            }
            val asyncArchivedCorrections = async {
                validationsRepository.getArchivedCorrections()
            }
            val asyncArchivedAssessments = async {
                validationsRepository.getArchivedAssessments()
            }

            // Each result is unwrapped with getOrThrow in this order. The first failure met
            // throws, skips the remaining steps and leads to Response.Failure.
            val me = asyncAccount.await().getOrThrow()
            val corrections = asyncCorrections.await().getOrThrow()
            val assessments = asyncAssessments.await().getOrThrow()
            val archivedCorrections = asyncArchivedCorrections.await().getOrThrow()
            val archivedAssessments = asyncArchivedAssessments.await().getOrThrow()

            // Author ids are taken before filtering, so the user lookup covers every fetched item.
            val userIds = extractUserIds(
                assessments,
                corrections,
                archivedCorrections,
                archivedAssessments
            )

            // combine turns the per-user results into a single result, so any failed lookup fails
            // the whole request. mapKeys swaps typed ids for raw strings to match authorId.
            val users = userRepository.getUsers(userIds.toIdSet()).combine().getOrThrow().mapKeys { it.key.raw }
            // Only groups the account can access are loaded. A GROUP filter naming any other group
            // finds nothing in this list and matches no entity.
            val groups = groupRepository.getGroups(me.accessibleGroupIds).getOrThrow().values.toList()

            val filteredCorrections = corrections
                .filter { correction ->
                    if (request.showOnlyMine) {
                        // A correction counts as the user's own when the account id appears among
                        // its tutors. Assessments rely on their isAssessor flag instead.
                        correction.tutors.contains(me.id.raw)
                    } else {
                        true
                    }
                }
                .filter { correction ->
                    belong(correction, request.filters, groups)
                }

            val filteredAssessments = assessments
                .filter { assessment ->
                    if (request.showOnlyMine) {
                        assessment.isAssessor
                    } else {
                        true
                    }
                }
                .filter { assessment ->
                    belong(assessment, request.filters, groups)
                }

            // Archived items follow the same two-step filtering as the current ones.
            val filteredArchivedCorrections = archivedCorrections
                .filter { correction ->
                    if (request.showOnlyMine) {
                        correction.tutors.contains(me.id.raw)
                    } else {
                        true
                    }
                }
                .filter { correction ->
                    belong(correction, request.filters, groups)
                }

            val filteredArchivedAssessments = archivedAssessments
                .filter { assessment ->
                    if (request.showOnlyMine) {
                        assessment.isAssessor
                    } else {
                        true
                    }
                }
                .filter { assessment ->
                    belong(assessment, request.filters, groups)
                }

            Response.Success(
                corrections = filteredCorrections,
                assessments = filteredAssessments,
                archivedCorrections = filteredArchivedCorrections,
                archivedAssessments = filteredArchivedAssessments,
                users = users
            )

        }.getOrElse {
            Response.Failure
        }
    }

    /**
     * The four author lists are concatenated without removing duplicates. For example, an author
     * of two assessments and one correction appears three times.
     */
    private fun extractUserIds(
        assessments: List<AssessmentEntity>,
        corrections: List<CorrectionEntity>,
        archivedCorrections: List<CorrectionEntity>,
        archivedAssessments: List<AssessmentEntity>
    ): List<String> {
        val assessmentAuthorsIds = assessments.map { it.authorId }
        val correctionAuthorsIds = corrections.map { it.authorId }
        val archivedCorrectionAuthorsIds = archivedCorrections.map { it.authorId }
        val archivedAssessmentAuthorsIds = archivedAssessments.map { it.authorId }

        return (assessmentAuthorsIds
                + correctionAuthorsIds
                + archivedCorrectionAuthorsIds
                + archivedAssessmentAuthorsIds)
    }

    // An entity matches when there are no filters or when any single filter matches it.
    private fun belong(
        entity: CorrectionEntity,
        filters: List<MultipleSelectionFilter>,
        groups: List<Group>
    ): Boolean {
        // No filters means no restriction, so the entity is kept.
        if (filters.isEmpty()) return true
        return filters.any { filter ->
            when (filter.type) {
                Type.GROUP -> {
                    // If the filter's group is not among the loaded groups, its member list is
                    // empty and this filter yields false. The other filters can still match.
                    val group = groups.find { it.id.raw == filter.id }
                    val usersId = group?.allUserIds?.map { it.raw } ?: emptyList()
                    usersId.contains(entity.authorId)
                }

                // For example, a LEARNER filter with id "u1" keeps only entities whose authorId is
                // "u1".
                Type.LEARNER -> entity.authorId == filter.id
                Type.SESSION -> entity.sessionId == filter.id
            }
        }
    }

    /**
     * Applies the same matching rules as the correction overload, but to an assessment's authorId
     * and sessionId.
     */
    private fun belong(
        entity: AssessmentEntity,
        filters: List<MultipleSelectionFilter>,
        groups: List<Group>
    ): Boolean {
        if (filters.isEmpty()) return true
        return filters.any { filter ->
            when (filter.type) {
                Type.GROUP -> {
                    val group = groups.find { it.id.raw == filter.id }
                    val usersId = group?.allUserIds?.map { it.raw } ?: emptyList()
                    usersId.contains(entity.authorId)
                }

                Type.LEARNER -> entity.authorId == filter.id
                Type.SESSION -> entity.sessionId == filter.id
            }
        }
    }
}
