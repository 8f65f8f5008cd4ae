/*
 * Closes a course attempt on the server, then records the result in the locally stored program. On
 * the IO dispatcher, execute sends a final heartbeat and checks whether the course has external
 * content, which decides the completion flag and percentage. It then calls the attempt
 * repository's close and, on a non-null result, passes that result to finishCourseInOfflineProgram
 * before returning Success. ApiErrorException becomes ApiFailure and OperationFailedException
 * becomes Failure; a null close result also gives Failure and skips the program update.
 */
package com.m360.android.navigation.player.core.interactor.attempt.close

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.boundary.finishCourseInOfflineProgram
import com.m360.android.core.utils.exception.OperationFailedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CloseOnlineAttemptInteractor(
    private val programRepository: ProgramRepository,
    private val courseRepository: CourseRepository,
    private val attemptRepository: AttemptRepository
) : CloseAttemptInteractor {

    override suspend fun execute(request: CloseAttemptInteractor.Request): CloseAttemptInteractor.Response =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // The heartbeat goes first, so if it throws, the close call is never made.
                sendLastHeartbeat(request)
                closeAttempt(request)

            } catch (e: ApiErrorException) {
                CloseAttemptInteractor.Response.ApiFailure(e)
            } catch (e: OperationFailedException) {
                CloseAttemptInteractor.Response.Failure
            }
        }

    private fun sendLastHeartbeat(request: CloseAttemptInteractor.Request) {
        val attemptId = request.attempt.id
        val attemptHash = request.attempt.hash!!
        return attemptRepository.sendHeartBeat(attemptId, attemptHash)
    }

    private fun closeAttempt(request: CloseAttemptInteractor.Request): CloseAttemptInteractor.Response {
        val moduleResult = closeOnlineAttempt(request)
            ?: return CloseAttemptInteractor.Response.Failure
        closeAttemptInOfflineProgram(request, moduleResult)
        return CloseAttemptInteractor.Response.Success(moduleResult)
    }

    private fun closeOnlineAttempt(request: CloseAttemptInteractor.Request): ApiModuleResult? {
        val course = courseRepository.getCourse(request.courseId, false)
        val isACourseWithExternalContent = course?.externalContent != null
        // Example: with itemsNumber 10, a maxReachedIndex of 10 marks the course complete and 9
        // does not; courses with external content are never marked complete and report 0 percent.
        val isCourseComplete =
            !isACourseWithExternalContent && request.attemptProgress.maxReachedIndex >= request.attemptProgress.itemsNumber
        val progressPercentage =
            if (isACourseWithExternalContent) 0 else request.attemptProgress.percentageDone

        val attemptId = request.attempt.id
        val attemptHash = request.attempt.hash!!
        // The second argument tells the repository whether the attempt belongs to a program, that
        // is, whether programId is set.
        return attemptRepository.closeOnlineAttempt(
            attemptId,
            request.programId != null,
            isCourseComplete,
            progressPercentage,
            attemptHash,
            request.attempt
        )
    }

    private fun closeAttemptInOfflineProgram(
        request: CloseAttemptInteractor.Request,
        result: ApiModuleResult
    ) {
        programRepository.finishCourseInOfflineProgram(
            request.programId,
            request.courseId,
            request.userId,
            result
        )
    }
}
