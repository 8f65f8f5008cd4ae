/*
 * Loads challenges by id and enriches each one with its ranking, course and group, then pairs the
 * result with the current account user's id. getFatChallenges fetches challenges and rankings at
 * the same time. Once the challenges arrive, it starts the course and group fetches that depend on
 * their contents. buildFatChallenges joins the four results. The get operator wraps everything in
 * the sealed Response, logging any failure and reducing it to Response.Failure.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeRanking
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
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.ApiErrorException
import kotlin.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.mapFirst

class GetChallengeListInteractor internal constructor(
    private val challengeRepository: ChallengeRepository,
    private val courseRepository: CourseRepository,
    private val groupRepository: GroupRepository,
    private val accountRepository: AccountRepository,
) {

    /**
     * The account user is requested only after all challenge data has loaded successfully. A
     * failure at either step is logged and becomes Response.Failure.
     */
    suspend operator fun get(request: Request): Response =
        getFatChallenges(request.challengeIds)
            .flatMapFirst { fatChallenges ->
                accountRepository.getAccountUser(Duration.INFINITE)
                    .mapFirst { account ->
                        Response.Success(
                            challenges = fatChallenges,
                            userId = account.id
                        )
                    }
            }
            .logFailure()
            .getOrDefault(Response.Failure)

    /**
     * Failure carries no cause, so the error details only reach the log through logFailure.
     */
    sealed class Response {
        data class Success(
            val challenges: List<FatChallenge>,
            val userId: Id<IUser>,
        ) : Response()
        object Failure : Response()
    }

    data class Request(
        val challengeIds: List<Id<Challenge>>,
    )

    suspend fun getFatChallenges(challengeIds: List<Id<Challenge>>): Either<List<FatChallenge>, Throwable> =
        coroutineScope {
            /**
             * Rankings need only the ids, so they load alongside the challenges instead of waiting
             * for them.
             */
            val challengesDeferred = async { getChallenges(challengeIds) }
            val rankingsDeferred = async { getRankings(challengeIds) }

            try {
                val challenges = challengesDeferred.await().getOrThrow()

                // Courses and groups need fields of the loaded challenges, so they start only
                // after the challenges are awaited, possibly while rankings are still loading.
                val coursesDeferred = async { getCourses(challenges) }
                val groupsDeferred = async { getGroups(challenges) }

                val rankings = rankingsDeferred.await().getOrThrow()
                val courses = coursesDeferred.await().getOrThrow()
                val groups = groupsDeferred.await().getOrThrow()

                Success(
                    buildFatChallenges(
                        challenges = challenges,
                        rankings = rankings,
                        courses = courses,
                        groups = groups,
                    )
                )
            } catch (e: Throwable) {
                // Any Throwable raised in the try block, including from buildFatChallenges, is
                // returned as a Failure instead of propagating to the caller.
                Failure(e)
            }
        }

    private suspend fun getChallenges(challengeIds: List<Id<Challenge>>): Either<List<Challenge>, Throwable> =
        coroutineScope {
            // Issues one request per id concurrently, then combine folds the per-id results into a
            // single Either.
            challengeIds
                .map { async { challengeRepository.getChallenge(it) } }
                .awaitAll()
                .combine()
        }

    private suspend fun getRankings(challengeIds: List<Id<Challenge>>): Either<List<ChallengeRanking>, Throwable> =
        coroutineScope {
            challengeIds
                .map { async { challengeRepository.getChallengeRanking(it) } }
                .awaitAll()
                .combine()
        }

    private suspend fun getCourses(challenges: List<Challenge>): Either<List<Course?>, Throwable> =
        coroutineScope {
            // toSet removes repeated course ids, so challenges sharing a course trigger one fetch.
            // For example, course ids A, A, B produce two requests. Duration.ZERO is passed as the
            // duration argument.
            challenges.map { it.courseId }
                .toSet()
                .map { async { courseRepository.getCourse(it, Duration.ZERO) } }
                .awaitAll()
                .map { result ->
                    // A course that fails to load is kept as null instead of failing the whole list
                    when (result) {
                        is Either.First -> Success<Course?>(result.value)
                        is Either.Second -> {
                            // The message includes the API error only when the cause is an
                            // ApiErrorException; otherwise it shows null.
                            Logger.info { "Failed getting course with error ${(result.value.cause as? ApiErrorException)?.error}" }
                            // Because each failure is turned into a null success, getCourses as
                            // written only yields First.
                            Success<Course?>(null)
                        }
                    }
                }
                .combine()
        }

    private suspend fun getGroups(challenges: List<Challenge>): Either<Map<Id<IGroup>, Group>, Throwable> =
        coroutineScope {
            // Duplicate group ids are removed, then all groups are requested in one repository
            // call that returns a map keyed by group id.
            challenges
                .map { it.groupId }
                .distinct()
                .let { groupRepository.getGroups(it) }
        }

    private fun buildFatChallenges(
        challenges: List<Challenge>,
        rankings: List<ChallengeRanking>,
        courses: List<Course?>,
        groups: Map<Id<IGroup>, Group>,
    ): List<FatChallenge> {
        // A challenge whose course is missing or failed to load is dropped. For example, three
        // challenges with one failed course give two results. first and getValue throw when no
        // ranking or group matches, and getFatChallenges catches that as a Failure.
        return challenges.mapNotNull { challenge ->
            val course = courses.find { it?.id == challenge.courseId } ?: return@mapNotNull null
            FatChallenge(
                challenge = challenge,
                challengeRanking = rankings.first { it.challengeId == challenge.id },
                course = course,
                group = groups.getValue(challenge.groupId),
            )
        }
    }
}
