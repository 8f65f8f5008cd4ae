/*
 * Loads path assessments and corrections, both current and archived, together with their authors
 * and the account user's accessible groups, then filters them for one request. execute runs group
 * loading and validation loading concurrently and merges their Either results. A failure becomes a
 * reported M360Error inside Response.Failure. On success, toResponse runs each list through the
 * "only mine" assessor filter and then the learner/group filters. Archived corrections are
 * best-effort: if fetching them fails, the success response carries null for them instead of
 * failing the call.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIdSet
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.core.entity.Assessment
import com.m360.mobile.validations.core.entity.Correction
import com.m360.mobile.validations.core.entity.MultipleSelectionFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GetValidationsInteractor(
    private val validationsRepository: ValidationsRepository,
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
) {

    /**
     * The default request keeps only items where the current user is assessor and applies no
     * learner or group filters. Both loads run in one coroutineScope, so a thrown exception in
     * either cancels the other, while failures returned as Either.Second are merged below.
     */
    suspend fun execute(request: Request = Request(showOnlyMine = true)): Response {
        val either: Either<Response, Throwable> = coroutineScope {
            val myGroups = async { getMyGroups() }
            val validationsCorrectionsAndUsers = async { getValidationsCorrectionsAndUsers() }
            val groupsEither = myGroups.await()
            val validationsEither = validationsCorrectionsAndUsers.await()
            // The groups result is checked first, so when both loads fail, the group error is the
            // one reported and the validation error is dropped.
            when (groupsEither) {
                is Either.First -> when (validationsEither) {
                    is Either.First -> Either.first(toResponse(validationsEither.value, request, groupsEither.value))
                    is Either.Second -> Either.second(validationsEither.value)
                }
                is Either.Second -> Either.second(groupsEither.value)
            }
        }
        return when (either) {
            is Either.First -> either.value
            is Either.Second -> {
                // Whichever branch failed, the error is converted and reported exactly once here
                // before being wrapped.
                val error = either.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    /**
     * Runs on Dispatchers.Default and fetches the three required lists in parallel. Archived
     * corrections are requested only after all three succeed, one after another rather than
     * alongside them.
     */
    private suspend fun getValidationsCorrectionsAndUsers(): Either<ValidationsCorrectionsAndUsers, Throwable> =
        withContext(Dispatchers.Default) {
            coroutineScope {
                val assessmentsAsync = async { validationsRepository.getPathAssessments() }
                val archivedAssessmentsAsync = async { validationsRepository.getArchivedPathAssessments() }
                val correctionsAsync = async { validationsRepository.getCorrections() }
                val assessmentsEither = assessmentsAsync.await()
                val archivedAssessmentsEither = archivedAssessmentsAsync.await()
                val correctionsEither = correctionsAsync.await()
                // Failures are checked in a fixed order: assessments, then archived assessments,
                // then corrections. The first failing one in that order is returned even if a
                // later one also failed.
                when (assessmentsEither) {
                    is Either.Second -> Either.second(assessmentsEither.value)
                    is Either.First -> when (archivedAssessmentsEither) {
                        is Either.Second -> Either.second(archivedAssessmentsEither.value)
                        is Either.First -> when (correctionsEither) {
                            is Either.Second -> Either.second(correctionsEither.value)
                            is Either.First -> {
                                val assessments = assessmentsEither.value
                                val archivedAssessments = archivedAssessmentsEither.value
                                val corrections = correctionsEither.value
                                // Archived corrections are optional: a failure leaves them null
                                val archivedCorrections = validationsRepository.getArchivedCorrections()
                                    .getOrNull()
                                // Authors are collected from current and archived items alike.
                                // When archived corrections failed, their authors are simply
                                // absent. A failed user lookup fails the whole result.
                                when (
                                    val users = getUsers(
                                        assessments + archivedAssessments,
                                        corrections + archivedCorrections.orEmpty()
                                    )
                                ) {
                                    is Either.First -> Either.first(
                                        ValidationsCorrectionsAndUsers(
                                            assessments,
                                            archivedAssessments,
                                            corrections,
                                            archivedCorrections,
                                            users.value
                                        )
                                    )
                                    is Either.Second -> Either.second(users.value)
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Takes the interactor as a parameter and calls its private belong on it; toResponse always
     * passes this.
     */
    private fun filterCorrectionsWithGroups(
        corrections: List<Correction>,
        getValidationsInteractor: GetValidationsInteractor,
        request: Request,
        groups: Collection<Group>
    ): List<Correction> = corrections
        .filter { getValidationsInteractor.belong(it, request.filters, groups) }

    private fun filterAssessmentsWithGroups(
        assessments: List<Assessment>,
        getValidationsInteractor: GetValidationsInteractor,
        request: Request,
        groups: Collection<Group>
    ): List<Assessment> = assessments
        .filter { getValidationsInteractor.belong(it, request.filters, groups) }

    private fun toResponse(
        validations: ValidationsCorrectionsAndUsers,
        request: Request,
        groups: Collection<Group>,
    ): Response {
        // Each list goes through the same two steps: the assessor filter from showOnlyMine, then
        // the learner/group filters against the account's groups.
        val corrections = filterCorrectionsWithGroups(
            filterMineCorrections(validations.corrections, request), this, request, groups
        )
        val assessments = filterAssessmentsWithGroups(
            filterMineAssessments(validations.assessments, request), this, request, groups
        )
        // A null list of archived corrections stays null rather than becoming an empty list, so
        // the response still shows that they could not be loaded.
        val archivedCorrections = validations.archivedCorrections?.let {
            filterCorrectionsWithGroups(filterMineCorrections(it, request), this, request, groups)
        }
        val archivedAssessments = filterAssessmentsWithGroups(
            filterMineAssessments(validations.archivedAssessments, request), this, request, groups
        )
        return Response.Success(
            corrections = corrections,
            assessments = assessments,
            archivedCorrections = archivedCorrections,
            archivedAssessments = archivedAssessments,
            users = validations.users.mapKeys { it.key.raw }
        )
    }

    /**
     * With showOnlyMine false, every correction is kept; otherwise only those where isAssessor is
     * true.
     */
    private fun filterMineCorrections(corrections: List<Correction>, request: Request): List<Correction> =
        corrections.filter { if (request.showOnlyMine) it.isAssessor else true }

    private fun filterMineAssessments(assessments: List<Assessment>, request: Request): List<Assessment> =
        assessments.filter { if (request.showOnlyMine) it.isAssessor else true }

    // Every filter type must match, and a type matches when any of its filters does
    private fun belong(
        correction: Correction,
        filters: List<MultipleSelectionFilter>,
        groups: Collection<Group>
    ): Boolean {
        // An empty filter list lets every correction through.
        if (filters.isEmpty()) return true
        val filtersMap = filters.groupBy { it.type }
        if (filtersMap.isEmpty()) return true
        // Example: with filters LEARNER a, LEARNER b and GROUP g, a correction passes only if its
        // author is a or b and is also a learner of group g.
        return filtersMap.all {
            val type = it.key
            val specificLearnerIds = it.value
            specificLearnerIds.any {
                when (type) {
                    // LEARNER compares authorId directly with the filter id, whereas GROUP
                    // converts authorId with toId to look it up among the group's learnerIds.
                    MultipleSelectionFilter.Type.LEARNER -> correction.authorId == it.id
                    MultipleSelectionFilter.Type.GROUP -> {
                        // A group id that is not among the account user's accessible groups finds
                        // no group. It then yields an empty learner list, so that filter entry
                        // matches nothing.
                        val group = groups.firstOrNull { group -> group.id.raw == it.id }
                        val learnerIds = group?.learnerIds.orEmpty()
                        learnerIds.contains(correction.authorId.toId())
                    }
                }
            }
        }
    }

    /**
     * Assessment counterpart of the correction overload, with the same rules: all filter types
     * must match, any entry within a type suffices, and an empty list passes everything.
     */
    private fun belong(
        assessment: Assessment,
        filters: List<MultipleSelectionFilter>,
        groups: Collection<Group>
    ): Boolean {
        if (filters.isEmpty()) return true
        val filtersMap = filters.groupBy { it.type }
        if (filtersMap.isEmpty()) return true
        return filtersMap.all {
            val type = it.key
            val specificLearnerIds = it.value
            specificLearnerIds.any {
                when (type) {
                    MultipleSelectionFilter.Type.LEARNER -> assessment.authorId == it.id
                    MultipleSelectionFilter.Type.GROUP -> {
                        val group = groups.firstOrNull { group -> group.id.raw == it.id }
                        val learnerIds = group?.learnerIds.orEmpty()
                        learnerIds.contains(assessment.authorId.toId())
                    }
                }
            }
        }
    }

    private suspend fun getUsers(
        assessments: List<Assessment>,
        corrections: List<Correction>
    ): Either<Map<Id<IUser>, User>, Throwable> {
        // Author ids from every item are merged into a set, so an author shared by several
        // assessments or corrections is requested only once.
        val userIds: Set<Id<IUser>> = (assessments.map { it.authorId } + corrections.map { it.authorId })
            .toIdSet()
        return userRepository.getUsers(userIds).combine()
    }

    /**
     * Groups are limited to the account user's accessibleGroupIds. If the account user cannot be
     * loaded, the group repository is never called. The returned collection is the values of the
     * repository's map.
     */
    private suspend fun getMyGroups(): Either<Collection<Group>, Throwable> {
        return when (val accountUser = accountRepository.getAccountUser()) {
            is Either.First -> when (val groups = groupRepository.getGroups(accountUser.value.accessibleGroupIds)) {
                is Either.First -> Either.first(groups.value.values)
                is Either.Second -> Either.second(groups.value)
            }
            is Either.Second -> Either.second(accountUser.value)
        }
    }

    /**
     * Either the filtered lists with their authors, or a single error.
     */
    sealed class Response {
        /**
         * archivedCorrections is nullable because its fetch may fail without failing the call.
         * archivedAssessments is not nullable, since any failure there produces Failure instead.
         */
        data class Success(
            val corrections: List<com.m360.mobile.validations.core.entity.Correction>,
            val assessments: List<com.m360.mobile.validations.core.entity.Assessment>,
            val archivedCorrections: List<com.m360.mobile.validations.core.entity.Correction>?,
            val archivedAssessments: List<com.m360.mobile.validations.core.entity.Assessment>,
            val users: Map<String, User>,
        ) : Response()

        /**
         * Holds the converted error, which execute has already reported before building this.
         */
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * showOnlyMine restricts results to items where the user is assessor. An empty filters list
     * applies no learner or group restriction.
     */
    data class Request(
        val showOnlyMine: Boolean,
        val filters: List<MultipleSelectionFilter> = emptyList()
    )

}
