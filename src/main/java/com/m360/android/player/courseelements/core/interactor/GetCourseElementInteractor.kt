/*
 * Loads a course element for the player, together with its linked media and, when read from the
 * current attempt, the user's saved answer, and returns the outcome as a Success or Failure
 * response. execute dispatches on the request kind. Both paths first let the random error picker
 * force a failure, then fetch the element, then resolve its media through getMedia. Thrown or
 * failed steps are turned into an Error value rather than passed on to the caller.
 */
package com.m360.android.player.courseelements.core.interactor

import com.m360.android.core.utils.Freshness
import com.m360.android.media.core.boundary.MediaRepository
import com.m360.android.media.core.entity.Media
import com.m360.android.player.courseelements.core.boundary.CourseElementEntityRepository
import com.m360.android.player.courseelements.core.boundary.QuestionsRepository
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.player.courseplayer.core.interactor.helper.RandomErrorPicker
import com.m360.mobile.util.extensions.logFailure
import javax.inject.Inject

class GetCourseElementInteractor @Inject constructor(
    private val coursePlayerRepository: CoursePlayerRepository,
    private val courseElementRepository: CourseElementEntityRepository,
    private val questionsRepository: QuestionsRepository,
    private val mediaRepository: MediaRepository,
    private val errorPicker: RandomErrorPicker
) {
    /**
     * [Response.Success.attempt] will be null if [Request] is [Request.WithoutAttempt]
     *
     * [Response.Success.userAnswer] will be null if there is no user answer or an error occurred during its retrieval
     */
    suspend fun execute(request: Request): Response {
        return when (request) {
            is Request.FromCurrentAttempt -> executeFromAttempt(request)
            is Request.WithoutAttempt -> executeWithoutAttempt(request)
        }
    }

    internal suspend fun executeFromAttempt(request: Request.FromCurrentAttempt): Response {
        // A non-null pick returns that error at once, before any repository is read.
        errorPicker.pick(GetCourseElementInteractor.Error.values())?.let { return Response.Failure(it) }

        // checkNotNull throws when the player holds no attempt; runCatching and getOrNull turn
        // that into OUTSIDE_OF_PLAYER, so element lookup never runs without an attempt.
        val attempt = runCatching {
            checkNotNull(
                coursePlayerRepository.attempt
            )
        }.logFailure().getOrNull() ?: return Response.Failure(Error.OUTSIDE_OF_PLAYER)

        // canEditAnswer is true when there is no answer yet or the saved answer is not sent; a
        // sent answer gives false.
        return getCourseElementAndUserAnswer(attempt, request)
            .map { (element, answer, media) ->
                Response.Success(
                    courseElement = element,
                    attempt = attempt,
                    userAnswer = answer,
                    canEditAnswer = answer.let { it == null || !it.isSent },
                    media = media
                )
            }
            .logFailure()
            .getOrElse { Response.Failure(Error.FAILED_TO_GET_COURSE_ELEMENT) }
    }

    internal suspend fun getCourseElementAndUserAnswer(
        attempt: AttemptEntity,
        request: Request.FromCurrentAttempt
    ): Result<Triple<CourseElementEntity, AnswerEntity?, Media?>> {
        return runCatching {
            val element =
                attempt.elements.first { it.id == request.courseElementId }
            // A failed answer lookup only yields a null answer, while a failed media lookup fails
            // the whole call through getOrThrow.
            val userAnswer = questionsRepository.getUserAnswer(attempt, element.id).getOrNull()
            val media = getMedia(element).getOrThrow()

            Triple(element, userAnswer, media)
        }
    }

    internal suspend fun executeWithoutAttempt(request: Request.WithoutAttempt): Response {
        errorPicker.pick(GetCourseElementInteractor.Error.values())?.let {
            return Response.Failure(it)
        }

        // mapCatching pairs the element with its media, so a media failure makes the whole
        // response a Failure; the Success has no attempt or answer, and editing is off.
        return courseElementRepository.getCourseElement(
            request.courseId,
            request.elementId,
            request.elementType
        )
            .mapCatching { element -> element to getMedia(element).getOrThrow() }
            .fold(
                onSuccess = { (element, media) ->
                    Response.Success(element, null, null, false, media)
                },
                onFailure = { Response.Failure(Error.FAILED_TO_GET_COURSE_ELEMENT) }
            )
    }

    /**
     * An element with no linkedMediaId succeeds with null media without touching the media
     * repository; otherwise the repository's Result is returned unchanged.
     */
    internal suspend fun getMedia(courseElement: CourseElementEntity): Result<Media?> {
        return courseElement.linkedMediaId
            ?.let { mediaId -> mediaRepository.getMedia(mediaId, Freshness.DEFAULT) }
            ?: Result.success(null)
    }

    sealed class Request {
        data class FromCurrentAttempt(val courseElementId: String) : Request()
        data class WithoutAttempt(
            val courseId: String,
            val elementId: String,
            val elementType: CourseElementEntity.Type
        ) : Request()
    }

    sealed class Response {
        data class Success(
            val courseElement: CourseElementEntity,
            val attempt: AttemptEntity?,
            val userAnswer: AnswerEntity?,
            val canEditAnswer: Boolean,
            val media: Media?
        ) : Response() {
            /**
             * True only when an attempt is present and has a programId, so always false for
             * responses built without an attempt.
             */
            val isInProgram = attempt?.programId != null
        }

        data class Failure(val error: Error) : Response()
    }

    /**
     * Each error carries a severity: a missing attempt is critical, a failed element load is
     * major.
     */
    enum class Error(val errorLevel: ErrorLevel) {
        OUTSIDE_OF_PLAYER(ErrorLevel.CRITICAL),
        FAILED_TO_GET_COURSE_ELEMENT(ErrorLevel.MAJOR)
    }
}
