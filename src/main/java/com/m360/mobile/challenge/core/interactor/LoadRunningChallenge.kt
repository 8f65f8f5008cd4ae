/*
 * Assembles a running-challenge response: attempt, course and challengers load concurrently in one
 * coroutine scope, course elements start only after the attempt resolves, and author and ranking
 * only after the course resolves.
 */
package com.m360.mobile.challenge.core.interactor

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.RunningChallenge
import com.m360.mobile.util.getOrThrow

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun GetPlayerChallengeInteractor.getRunningChallenge(
    challenge: Challenge,
    existingAttempt: Attempt?,
) = coroutineScope {
    // These three loads do not depend on each other, so all start before any await.
    val attempt = async { getRunningAttempt(existingAttempt, challenge) }
    val course = async { fetchCourse(challenge) }
    val participants = async { getChallengers(challenge) }
    // Course elements can only be loaded once the attempt is known
    val loadedAttempt = attempt.await().getOrThrow()
    val courseElements = async {
        fetchCourseElements(loadedAttempt)
    }
    // Author and ranking are only started once the course is known
    val loadedCourse = course.await().getOrThrow()
    val author = async {
        fetchAuthor(loadedCourse)
    }
    val ranking = async {
        fetchRanking(challenge)
    }
    // Awaiting attempt again returns its already completed result without reloading; a null from
    // fetchAuthor leaves courseAuthor null instead of failing.
    GetPlayerChallengeInteractor.Response.Running(
        RunningChallenge(
            challenge = challenge,
            course = loadedCourse,
            courseAuthor = author.await()?.getOrThrow(),
            attempt = attempt.await().getOrThrow(),
            elements = courseElements.await().getOrThrow(),
            ranking = ranking.await().getOrThrow(),
            challengers = participants.await().getOrThrow(),
        )
    )
}
