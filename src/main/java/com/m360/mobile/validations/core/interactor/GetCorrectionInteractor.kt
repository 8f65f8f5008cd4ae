/*
 * Loads one correction by id, then gathers everything shown around it and returns it as one
 * Success, or as a Failure if any required piece fails. The correction is fetched first because
 * its author, attempt, course, question and submission ids drive every other lookup. Those six
 * lookups start concurrently as async children of one coroutineScope and are awaited afterwards.
 * The forum comment count comes last because it needs the matching answer from the attempt.
 * Exceptions raised anywhere on this path are converted, reported and returned as Failure instead
 * of being rethrown.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.validations.core.boundary.CorrectionRepository
import com.m360.mobile.validations.core.boundary.QuestionRepository
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.core.entity.Correction
import com.m360.mobile.validations.core.entity.DetailedSubmission
import com.m360.mobile.validations.core.entity.Question
import com.m360.mobile.validations.core.interactor.helper.GetSubmissionDetailsHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.time.Duration

class GetCorrectionInteractor(
    private val validationsRepository: ValidationsRepository,
    private val correctionRepository: CorrectionRepository,
    private val userRepository: UserRepository,
    private val courseRepository: CourseRepository,
    private val questionRepository: QuestionRepository,
    private val attemptRepository: AttemptRepository,
    private val getSubmissionDetailsHelper: GetSubmissionDetailsHelper,
    private val forumRepository: ForumRepository,
) {
    sealed class Response {
        /**
         * answerId is null when no answer in the attempt matches the question, and commentCount is
         * then 0. instructions is null when they are missing, failed to load or are empty.
         */
        data class Success(
            val correction: Correction,
            val user: User,
            val trainingName: String,
            val courseName: String,
            val questionDescription: String?,
            val detailedSubmissions: List<DetailedSubmission>,
            val instructions: String?,
            val answerId: Id<Answer>?,
            val commentCount: Int,
        ) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * forceRefresh reaches only the correction lookup; none of the other lookups receive it.
     */
    suspend fun execute(request: Request): Response {
        return coroutineScope {
            try {
                val correction = correctionRepository.getCorrection(
                    request.correctionId,
                    request.forceRefresh,
                ).getOrThrow()

                // All six lookups are started before any await, so they overlap in time.
                val userDeferred = async {
                    userRepository.getUser(Id(correction.authorId))
                }
                val attemptDeferred = async {
                    attemptRepository.getAttempt(
                        correction.attempt.toId(),
                        Duration.ZERO,
                    )
                }
                val courseDeferred = async {
                    courseRepository.getCourse(correction.courseId.toId(), Duration.ZERO)
                }
                val questionDeferred = async {
                    questionRepository.getQuestion(correction.questionId)
                }
                val detailedSubmissionsDeferred = async {
                    getSubmissionDetailsHelper.execute(correction.submissionIds)
                }
                val instructionsDeferred = async {
                    validationsRepository.getInstructions(correction.questionId)
                }

                // These five results are required: a failed result ends in getOrThrow, which jumps
                // to the catch block and produces a Failure.
                val user = userDeferred.await().getOrThrow()
                val attempt = attemptDeferred.await().getOrThrow()
                val course = courseDeferred.await().getOrThrow()
                val question = questionDeferred.await().getOrThrow()
                val detailedSubmissions = detailedSubmissionsDeferred.await().getOrThrow()
                // Instructions are optional: a failed lookup and an empty string both become null,
                // so neither fails the response.
                val instructions = instructionsDeferred.await().getOrNull()?.takeIf { it.isNotEmpty() }

                // La réponse de l’attempt qui correspond à la question ; son id sert à compter les commentaires du forum.
                val answerId = attempt.answers
                    .firstOrNull { it.courseElementId.raw == correction.questionId }
                    ?.id
                // With no matching answer the forum is never queried and the count is 0. If the
                // forum returns 3 posts, the count is 3. A failed forum lookup throws and fails
                // the whole response.
                val commentCount = answerId?.let { id ->
                    val sessionId = (attempt.context as? AttemptContext.Path)?.pathSessionId
                    forumRepository.getForum(id.raw, PostCollectionType.Responses, sessionId)
                        .getOrThrow().posts.size
                } ?: 0

                Response.Success(
                    correction = correction,
                    user = user,
                    trainingName = attempt.trainingName ?: "",
                    courseName = course.name,
                    questionDescription = question.description,
                    detailedSubmissions = detailedSubmissions,
                    instructions = instructions,
                    answerId = answerId,
                    commentCount = commentCount,
                )
            } catch (throwable: Throwable) {
                // The error is converted once and reported before it is wrapped, so the caller
                // receives the same error that was reported.
                val error = throwable.toM360Error()
                error.report()
                Response.Failure(error = error)
            }
        }
    }

    /**
     * forceRefresh defaults to false.
     */
    data class Request(
        val correctionId: String,
        val forceRefresh: Boolean = false,
    )
}
