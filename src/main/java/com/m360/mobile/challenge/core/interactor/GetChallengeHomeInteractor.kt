/*
 * Builds the data for a challenge home screen. get chains four steps through Either: load the
 * home, read the account user, check whether a challenge may be created, and compute a reload
 * delay. The home step loads ordered id lists per section, fetches a capped slice of them as full
 * challenges, and joins each with its ranking, course and group. Per-challenge repository calls
 * run concurrently inside coroutineScope blocks, and each helper turns a Failure or a thrown error
 * into a Failure value. A failure at any step is logged and returned as Response.Failure, which
 * carries no detail.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeHome
import com.m360.mobile.challenge.core.model.ChallengeRanking
import com.m360.mobile.challenge.core.model.ChallengeWorkspace
import com.m360.mobile.challenge.core.model.FatChallenge
import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Quadruple
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.toStartOfWeek
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

/**
 * Holds no mutable state besides its repositories, and every get call reloads everything from
 * them.
 */
class GetChallengeHomeInteractor(
    internal val challengeRepository: ChallengeRepository,
    internal val courseRepository: CourseRepository,
    internal val groupRepository: GroupRepository,
    private val accountRepository: AccountRepository,
) {

    companion object {
        /**
         * Length of the window used by isEndingThisWeek, counted from the start of the current
         * week.
         */
        private const val DAYS_PER_WEEK = 7
        /**
         * Bounds, in minutes, for the reload delay. They are Doubles because getReloadDelay clamps
         * a fractional minute count before turning it back into a Duration.
         */
        private const val MIN_RELOAD_DELAY = 1.0 // minutes
        private const val MAX_RELOAD_DELAY = 10.0 // minutes
    }

    /**
     * Each flatMap runs only if the previous step succeeded and carries earlier results forward in
     * a Pair, Triple, then Quadruple. The first Failure skips the remaining steps.
     */
    suspend fun get(request: Request): Response {
        return getChallengeHome(request.challengeCountBySection, request.groupId)
            .flatMap { home ->
                accountRepository.getAccountUser(Duration.INFINITE)
                    .map { user -> Pair(home, user) }
            }
            .flatMap {
                val (home, user) = it
                // When the request names a group, the check is narrowed to that group.
                checkCanCreateChallenge(request.groupId)
                    .map { canCreateChallenge -> Triple(home, user, canCreateChallenge) }
            }
            .flatMap {
                val (home, user, canCreateChallenge) = it
                // The delay is derived from the home that is already built, so this step must come
                // after getChallengeHome.
                getReloadDelay(home)
                    .map { reloadDelay -> Quadruple(home, user, canCreateChallenge, reloadDelay) }
            }
            .map {
                val (home, user, canCreateChallenge, reloadDelay) = it
                Response.Success(
                    home,
                    user.id,
                    canCreateChallenge,
                    reloadDelay,
                )
            }
            .logFailure()
            .getOrDefault(Response.Failure)
    }

    private suspend fun getChallengeHome(
        challengeCountBySection: Int,
        groupId: Id<IGroup>?,
    ): Either<ChallengeHome, Throwable> {
        // The workspace supplies the full id list for each section. Only a slice of them is loaded
        // as challenges, but buildChallengeHome keeps the complete id lists.
        return challengeRepository.getChallengeWorkspace(groupId)
            .flatMap {
                getSomeFatChallengesBySection(
                    workspace = it,
                    challengesBySection = challengeCountBySection,
                ).map { challenges ->
                    Pair(it, challenges)
                }
            }
            .map {
                val (workspace, challenges) = it
                buildChallengeHome(
                    workspace = workspace,
                    challenges = challenges,
                )
            }
    }

    private suspend fun getSomeFatChallengesBySection(
        workspace: ChallengeWorkspace,
        challengesBySection: Int,
    ): Either<List<FatChallenge>, Throwable> {
        // coroutineScope makes the async loads children of this call, so it does not return until
        // they finish, even after an earlier await has failed.
        return coroutineScope {
            try {
                val challenges = getSomeChallengesBySection(
                    workspace = workspace,
                    challengesBySection = challengesBySection,
                ).getOrThrow()

                // Rankings, courses and groups depend only on the challenge list, so they are
                // fetched concurrently.
                val deferredRankings = async { getRankings(challenges) }
                val deferredCourses = async { getCourses(challenges) }
                val deferredGroups = async { getGroups(challenges) }

                // getOrThrow turns a Failure into an exception caught below. The awaits run in
                // this order, so the first failing load in this order is the one reported.
                val rankings = deferredRankings.await().getOrThrow()
                val courses = deferredCourses.await().getOrThrow()
                val groups = deferredGroups.await().getOrThrow()

                // buildFatChallenges runs inside the try, so a challenge with no matching ranking
                // also ends as a Failure.
                Success(buildFatChallenges(challenges, rankings, courses, groups))
            } catch (throwable: Throwable) {
                Failure(throwable)
            }
        }
    }

    /**
     * Loads pending, then played, then created challenges into one flat list. Pending ids are
     * fetched in batches of challengesBySection, using drop(challenges.size) as the offset. That
     * offset holds only while the list contains pending challenges alone, which is why played and
     * created are loaded last and start from zero.
     */
    private suspend fun getSomeChallengesBySection(
        workspace: ChallengeWorkspace,
        challengesBySection: Int,
    ): Either<List<Challenge>, Throwable> {
        return try {
            val challenges = ArrayList<Challenge>()
            var response: Either<List<Challenge>, Throwable>

            /*
             * special pending slice
             * take all endingThisWeek but at least pendingSectionCount
             */
            response = getChallenges(
                workspace.pendingChallengeIds
                    .drop(challenges.size)
                    .take(challengesBySection)
            )

            // Keeps fetching pending batches while the last loaded challenge ends this week.
            // Example with challengesBySection 3 and 10 pending ids: ids 0-2 load. If id 2 ends
            // this week, ids 3-5 load. If id 5 does not, the loop stops with 6 loaded.
            do {
                challenges.addAll(response.getOrThrow())

                // All pending ids are loaded, so nothing is left to fetch.
                if (workspace.pendingChallengeIds.size <= challenges.size) {
                    break
                }

                // Only the last challenge of the batch is checked. With challengesBySection 0 the
                // batch is empty, lastOrNull gives null, and the loop ends.
                val endingThisWeek = challenges.lastOrNull()?.isEndingThisWeek() == true

                if (!endingThisWeek) {
                    break
                }

                response = getChallenges(
                    workspace.pendingChallengeIds
                        .drop(challenges.size)
                        .take(challengesBySection)
                )

            } while (endingThisWeek)

            // Fetches one more batch past those already loaded. In the example above it loads ids
            // 6-8. If every pending id is already loaded, the slice is empty and nothing is
            // fetched.
            response = getChallenges(
                workspace.pendingChallengeIds
                    .drop(challenges.size)
                    .take(challengesBySection)
            )
            challenges.addAll(response.getOrThrow())

            // Played and created sections are not extended: only their first challengesBySection
            // ids are loaded.
            response = getChallenges(
                workspace.playedChallengeIds
                    .take(challengesBySection)
            )
            challenges.addAll(response.getOrThrow())

            response = getChallenges(
                workspace.createdChallengeIds
                    .take(challengesBySection)
            )
            challenges.addAll(response.getOrThrow())

            Success(challenges)
        } catch (throwable: Throwable) {
            Failure(throwable)
        }
    }

    /**
     * Fetches every id concurrently. awaitAll keeps the input order, and a single Failure from the
     * repository makes the whole result a Failure.
     */
    private suspend fun getChallenges(challengeIds: List<Id<Challenge>>): Either<List<Challenge>, Throwable> {
        return coroutineScope {
            try {
                Success(
                    challengeIds
                        .map { id -> async { challengeRepository.getChallenge(id) } }
                        .awaitAll()
                        .map { it.getOrThrow() }
                )
            } catch (throwable: Throwable) {
                Failure(throwable)
            }
        }
    }

    /**
     * Uses the same all-or-nothing concurrent pattern as getChallenges, with one ranking per
     * challenge.
     */
    internal suspend fun getRankings(challenges: List<Challenge>): Either<List<ChallengeRanking>, Throwable> {
        return coroutineScope {
            try {
                Success(
                    challenges
                        .map { challenge -> async { challengeRepository.getChallengeRanking(challenge.id) } }
                        .awaitAll()
                        .map { it.getOrThrow() }
                )
            } catch (throwable: Throwable) {
                Failure(throwable)
            }
        }
    }

    /**
     * Same pattern as above, loading one course per challenge by its courseId.
     */
    internal suspend fun getCourses(challenges: List<Challenge>): Either<List<Course>, Throwable> {
        return coroutineScope {
            try {
                Success(
                    challenges
                        .map { challenge -> async { courseRepository.getCourse(challenge.courseId, Duration.ZERO) } }
                        .awaitAll()
                        .map { it.getOrThrow() }
                )
            } catch (throwable: Throwable) {
                Failure(throwable)
            }
        }
    }

    /**
     * Same pattern again, loading one group per challenge by its groupId.
     */
    internal suspend fun getGroups(challenges: List<Challenge>): Either<List<Group>, Throwable> {
        return coroutineScope {
            try {
                Success(
                    challenges
                        .map { challenge -> async { groupRepository.getGroup(challenge.groupId) } }
                        .awaitAll()
                        .map { it.getOrThrow() }
                )
            } catch (throwable: Throwable) {
                Failure(throwable)
            }
        }
    }

    /**
     * Joins each challenge with its ranking, course and group by id. The result keeps the order of
     * challenges.
     */
    private fun buildFatChallenges(
        challenges: List<Challenge>,
        rankings: List<ChallengeRanking>,
        courses: List<Course>,
        groups: List<Group>,
    ): List<FatChallenge> {
        // Keep only challenges whose course was loaded
        val onlyChallengeWithCorrespondingCourse = challenges.filter { challenge ->
            courses.any {
                it.id == challenge.courseId
            }
        }

        return onlyChallengeWithCorrespondingCourse.mapNotNull { challenge ->
            val ranking = rankings.first { it.challengeId == challenge.id }
            val course = courses.firstOrNull { it.id == challenge.courseId }
            val group = groups.firstOrNull { it.id == challenge.groupId }
            // course cannot be null after the filter. A challenge whose group was not found is
            // dropped without error.
            if (course != null && group != null) {
                FatChallenge(challenge, ranking, course, group)
            } else {
                null
            }
        }
    }

    /**
     * The section id lists cover every workspace id. Each challenge list holds only the loaded
     * challenges, in the order of its ids.
     */
    private fun buildChallengeHome(
        workspace: ChallengeWorkspace,
        challenges: List<FatChallenge>,
    ): ChallengeHome {
        val (someEndingThisWeekChallengeIds, somePendingChallengeIds) = extractEndingThisWeekChallenges(
            workspace = workspace,
            challenges = challenges,
        )

        return ChallengeHome(
            someEndingThisWeekChallengeIds, getSomeChallenges(someEndingThisWeekChallengeIds, challenges),
            somePendingChallengeIds, getSomeChallenges(somePendingChallengeIds, challenges),
            workspace.playedChallengeIds, getSomeChallenges(workspace.playedChallengeIds, challenges),
            workspace.createdChallengeIds, getSomeChallenges(workspace.createdChallengeIds, challenges),
        )
    }

    /**
     * Splits pending ids by whether the loaded challenge ends this week, keeping their order. An
     * id with no loaded FatChallenge goes to the second list and so counts as plain pending. This
     * covers ids past the loaded slice and those dropped in buildFatChallenges.
     */
    private fun extractEndingThisWeekChallenges(workspace: ChallengeWorkspace, challenges: List<FatChallenge>): Pair<List<Id<Challenge>>, List<Id<Challenge>>> {
        val pendingChallengeIds = workspace.pendingChallengeIds
        val endingThisWeekChallengeIds = mutableListOf<Id<Challenge>>()
        val pendingChallengeIdsWithoutEndingThisWeekChallenges = mutableListOf<Id<Challenge>>()

        pendingChallengeIds.forEach { id ->
            if (challenges.find { it.id == id }?.challenge?.isEndingThisWeek() == true) {
                endingThisWeekChallengeIds.add(id)
            } else {
                pendingChallengeIdsWithoutEndingThisWeekChallenges.add(id)
            }
        }

        return Pair(endingThisWeekChallengeIds, pendingChallengeIdsWithoutEndingThisWeekChallenges)
    }

    /**
     * True for an unfinished challenge whose end falls before the start of next week, so overdue
     * but unfinished challenges also count. Each call reads the current time.
     */
    private fun Challenge.isEndingThisWeek(): Boolean {
        val now = Timestamp.now().toStartOfWeek()
        val nextWeek = now.plus(DAYS_PER_WEEK.days)
        return !isFinished && endDate.milliseconds < nextWeek.milliseconds
    }

    private fun getSomeChallenges(challengeIds: List<Id<Challenge>>, challenges: List<FatChallenge>): List<FatChallenge> {
        // Keeps the order of challengeIds and skips ids with no loaded challenge. If challenges
        // holds the same id twice, the first match is used.
        return challengeIds.mapNotNull { id -> challenges.find { id == it.id } }
    }

    /**
     * Without a group, any creation group is enough. With a group, that group must be among the
     * creation groups.
     */
    private suspend fun checkCanCreateChallenge(groupId: Id<IGroup>?): Either<Boolean, Throwable> {
        return challengeRepository.getCreationGroups(listOf()).map {
            if (groupId == null) {
                it.isNotEmpty()
            } else {
                groupId in it
            }
        }
    }

    /**
     * Returns the time until the soonest end among ending-this-week, pending and created
     * challenges that have not ended yet, clamped to 1-10 minutes. Played challenges are not
     * considered. Examples: an end in 30 s gives 0.5 min, raised to 1 min; an end in 4 min stays
     * 4; an end in 25 min becomes 10. With no such challenge the delay is 10 minutes, so this
     * never returns a Failure.
     */
    private fun getReloadDelay(home: ChallengeHome): Either<Duration, Throwable> {
        val now = Timestamp.now()
        return listOf(
            home.someEndingThisWeekChallenges,
            home.somePendingChallenges,
            home.someCreatedChallenges,
        )
            .flatten()
            .filter { it.challenge.endDate >= now }
            .sortedBy { it.challenge.endDate }
            .firstOrNull()
            ?.let { nextChallenge ->
                nextChallenge.challenge.endDate
                    .minus(now)
                    .toDouble(DurationUnit.MINUTES)
                    .coerceIn(MIN_RELOAD_DELAY, MAX_RELOAD_DELAY)
                    .minutes
            }
            ?.let { reloadDelay ->
                Success(reloadDelay)
            } ?: run {
                Success(MAX_RELOAD_DELAY.minutes)
            }
    }

    /**
     * challengeCountBySection sets the batch size for each section. groupId is passed to both the
     * workspace lookup and the creation check.
     */
    data class Request(
        val challengeCountBySection: Int,
        val groupId: Id<IGroup>?,
    )

    sealed class Response {

        /**
         * Carries no cause, because get has already logged the error before returning this.
         */
        object Failure : Response()

        data class Success(
            val home: ChallengeHome,
            val userId: Id<IUser>,
            val canCreateChallenge: Boolean,
            val reloadDelay: Duration,
        ) : Response()
    }
}
