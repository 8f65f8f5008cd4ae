/*
 * Re-syncs a Rustici-backed player attempt by asking the Rustici repository to refresh it, then
 * reloading the attempt and its course elements with a zero cache duration and mapping them into a
 * PlayerAttempt. Each step returns an Either, and flatMap and map chain the steps so that the
 * error travels on the second side. Course elements are fetched concurrently and combined into one
 * Either holding a map keyed by element id.
 */
package com.m360.mobile.player.courseplayer.core.interactor.helper

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.data.mapper.toPlayerAttempt
import com.m360.mobile.rustici.data.OnlineRusticiRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine

import kotlin.time.Duration

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

/**
 * Handles Rustici attempt refresh logic with error propagation.
 * If refresh fails for a Rustici attempt, returns Either.second with the error.
 * The attempt is reloaded without using cached data.
 */
class RusticiAttemptRefresher(
    private val attemptRepository: AttemptRepository,
    private val courseElementRepository: CourseElementRepository,
    private val rusticiRepository: OnlineRusticiRepository,
) {
    suspend fun forceAttemptRefresh(attempt: PlayerAttempt): Either<PlayerAttempt, Throwable> {
        val hasMediaId = attempt.standardLearningContentMediaId != null
        val isRusticiAttempt = attempt.rusticiRegistrationId != null

        // Both the media id and the registration id must be non-null, so a missing one skips every
        // network call.
        if (!hasMediaId || !isRusticiAttempt) {
            // Not a Rustici attempt: return attempt unchanged
            return Either.first(attempt)
        }

        // The value from the refresh is ignored; its success only gates the reload of the same
        // attempt id, converted with toId.
        return rusticiRepository.refreshAttempt(attempt.id)
            .flatMap { getAttempt(attempt.id.toId()) }
    }

    private suspend fun getAttempt(attemptId: Id<IAttempt>): Either<PlayerAttempt, Throwable> {
        val conservativeCache = Duration.ZERO

        // Passing Duration.ZERO as the cache duration is what makes this a forced reload instead
        // of a cached read.
        val attemptEither = attemptRepository.getAttempt(attemptId, conservativeCache)

        // The attempt is paired with its elements so the final map step has both for
        // toPlayerAttempt.
        return attemptEither.flatMap { attempt ->
            val elementsEither = fetchCourseElements(attempt.elements)
            elementsEither.map { elementsById -> attempt to elementsById }
        }.map { (attempt, elementsById) ->
            attempt.toPlayerAttempt(elementsById)
        }
    }

    private suspend fun fetchCourseElements(
        elements: List<CourseElementSummary>,
    ): Either<Map<Id<ICourseElement>, CourseElement>, Throwable> = coroutineScope {
        // External content elements are filtered out and never appear in the map. Each remaining
        // element is fetched in its own async child of coroutineScope, and associateBy keeps the
        // last element if two share an id.
        elements
            .filter { it.type != CourseElementType.EXTERNAL_CONTENT }
            .map { async { fetchCourseElement(it) } }
            .awaitAll()
            .combine()
            .map { elements -> elements.associateBy { it.id } }
    }

    private suspend fun fetchCourseElement(
        elementSummary: CourseElementSummary,
    ): Either<CourseElement, Throwable> {
        // The element fetch also uses a zero duration, so elements are reloaded along with the
        // attempt.
        return courseElementRepository.getCourseElement(
            elementSummary.type,
            elementSummary.id,
            Duration.ZERO,
        )
    }
}
