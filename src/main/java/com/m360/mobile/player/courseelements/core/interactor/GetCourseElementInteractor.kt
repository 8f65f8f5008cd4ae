/*
 * Loads what the course player needs to show one course element: the element itself, the learner's
 * cached attempt, their existing answer to that element, whether that answer may be edited, and
 * any linked media. execute first asks the error picker for a forced error and, if one comes back,
 * returns it without touching any repository. Otherwise it reads the element, then the attempt,
 * then the media in that order. Any failure along the way is logged and reported as
 * FAILED_TO_GET_COURSE_ELEMENT.
 */
package com.m360.mobile.player.courseelements.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.logFailure
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class GetCourseElementInteractor(
    private val courseElementRepository: CourseElementRepository,
    private val attemptRepository: AttemptRepository,
    private val mediaRepository: MediaRepository,
    private val errorPicker: RandomErrorPicker
) {
    /**
     * Each error carries the severity level the player reacts to, and the picker draws from all
     * values of this enum.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        OUTSIDE_OF_PLAYER(ErrorLevel.CRITICAL),
        FAILED_TO_GET_COURSE_ELEMENT(ErrorLevel.MAJOR)
    }

    data class Request(
        val elementId: Id<ICourseElement>,
        val elementType: CourseElementType,
        val attemptId: Id<IAttempt>?,
        /**
         * Whether the [Attempt] is still active. Unless this is a retry, the answer
         * of an inactive attempt cannot be edited.
         */
        val isAttemptActive: Boolean,
        val isRetry: Boolean = false
    )

    sealed class Response {
        data class Success(
            val courseElement: CourseElement,
            val attempt: Attempt?,
            val userAnswer: Answer?,
            val canEditAnswer: Boolean,
            val media: Media?
        ) : Response()

        data class Failure(val error: Error) : Response()
    }

    /**
     * A non-null pick short-circuits the whole lookup, so a forced error is returned even when the
     * data could be loaded.
     */
    suspend fun execute(request: Request): Response = errorPicker.pick<Error>(Error.values())
        ?.let { Response.Failure(it) }
        ?: (try {
            val courseElement = courseElementRepository.getCourseElement(
                request.elementType,
                request.elementId,
                Duration.INFINITE
            ).getOrThrow()
            // Without an attemptId the attempt and answer stay null, so alreadySent is false and
            // editing depends only on the two request flags.
            val attempt = request.attemptId?.let { attemptRepository.getCachedAttempt(it).getOrThrow() }
            val userAnswer = attempt?.answers?.firstOrNull { it.courseElementId == request.elementId }
            val alreadySent = userAnswer?.isSent == true
            // For example, a sent answer in an active attempt gives false, but with isRetry set it
            // gives true whatever the other values are.
            val canEditAnswer = (!alreadySent && request.isAttemptActive) || request.isRetry
            val media = courseElement.getMedia().getOrThrow()
            Success(
                Response.Success(
                    courseElement = courseElement,
                    attempt = attempt,
                    userAnswer = userAnswer,
                    canEditAnswer = canEditAnswer,
                    media = media
                )
            )
        } catch (e: Throwable) {
            // Repository failures reach this catch through getOrThrow, so a missing element,
            // attempt or media all produce the same error.
            Failure(e)
        }).logFailure().getOrDefault(Response.Failure(Error.FAILED_TO_GET_COURSE_ELEMENT))

    /**
     * Yields Success(null) when the element has no linked media, so that media is null in a
     * successful response.
     */
    private suspend fun CourseElement.getMedia() =
        linkedMediaId?.let {
            mediaRepository.getMedia(it.toId(), 7.toDuration(DurationUnit.DAYS))
        } ?: Success(null)
}
