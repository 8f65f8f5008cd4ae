/*
 * Loads one correction and gathers what a correction view needs: the author, the program session's
 * public name, the course name, the question description and the latest submission. The correction
 * is fetched first because its fields hold the IDs for the other five lookups, which then start
 * concurrently as async children of one coroutine scope. Each awaited result is unwrapped with
 * getOrThrow, so a failed lookup raises inside runCatching and the response becomes Failure.
 */
package com.m360.mobile.validations.validations.core.interactor

import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.program.core.boundary.ProgramRepository
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.toId
import kotlin.time.Duration.Companion.days
import com.m360.mobile.validations.validations.core.boundary.QuestionRepository
import com.m360.mobile.validations.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.validations.core.entity.CorrectionEntity
import com.m360.mobile.validations.validations.core.entity.SubmissionEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetCorrectionInteractor(
    private val validationsRepository: ValidationsRepository,
    private val userRepository: UserRepository,
    private val courseRepository: CourseRepository,
    private val questionRepository: QuestionRepository,
    private val programRepository: ProgramRepository,
) {
    suspend fun execute(request: Request): Response = coroutineScope {
        runCatching {
            // Fetched before any async call because every later lookup reads an ID from this
            // correction.
            val correction = validationsRepository.getCorrection(request.correctionId).getOrThrow()

            val userDeferred = async { userRepository.getUser(correction.authorId.toId()) }
            val programNameDeferred = async { programRepository.getProgramSessionsPublicNames(setOf(correction.sessionId)) }
            val courseNameDeferred = async { courseRepository.getCourse(correction.courseId.toId(), 1.days) }
            val questionDeferred = async { questionRepository.getQuestion(correction.questionId) }
            // last() picks the final entry of submissionIds, and throws if that collection is
            // empty.
            val submission = async { validationsRepository.getSubmission(correction.submissionIds.last()) }

            val author = userDeferred.await().getOrThrow()
            // getValue throws when the returned map has no entry for the session ID, instead of
            // yielding null.
            val programName = programNameDeferred.await().getOrThrow().getValue(correction.sessionId)
            val courseName = courseNameDeferred.await().getOrThrow().name
            // Despite its name, this holds the question; only its description is used below.
            val course = questionDeferred.await().getOrThrow()
            val submissionEntity = submission.await().getOrThrow()

            Response.Success(
                correction = correction,
                user = author,
                programName = programName,
                courseName = courseName,
                questionDescription = course.description,
                submission = submissionEntity
            )
        }.getOrElse {
            // The caught error is dropped, so callers cannot tell which step failed.
            Response.Failure
        }
    }

    data class Request(val correctionId: String)

    sealed class Response {
        data class Success(
            val correction: CorrectionEntity,
            val user: User,
            val programName: String,
            val courseName: String,
            val questionDescription: String?,
            val submission: SubmissionEntity
        ) : Response()

        object Failure : Response()
    }
}
