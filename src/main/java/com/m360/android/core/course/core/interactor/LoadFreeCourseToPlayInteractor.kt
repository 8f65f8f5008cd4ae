/*
 * Assembles a CourseToPlay for a course by loading the course, its author, any parent program id
 * and, when no parent program exists, a free attempt. load runs these steps on the IO dispatcher,
 * storing each result in a DetailedCourseBuilder and returning Response.Failure as soon as a
 * failed Result appears. The attempt comes from the stored free attempt reference when present,
 * otherwise from the offline player attempt of the account user.
 */
package com.m360.android.core.course.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.course.core.entity.Course
import com.m360.android.core.course.core.entity.CourseToPlay
import com.m360.android.core.program.core.boundary.ParentProgramRepository
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.logFailure

import javax.inject.Inject

import kotlinx.coroutines.withContext

class LoadFreeCourseToPlayInteractor @Inject constructor(
    private val courseRepository: CourseRepository,
    private val userRepository: UserRepository,
    private val attemptRepository: AttemptRepository,
    private val programRepository: ParentProgramRepository,
    private val accountRepository: AccountRepository,
) {

    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        val detailedCourseBuilder = DetailedCourseBuilder()

        // The course load must succeed first: later steps dereference course with !!, so a failure
        // ends the call here.
        getCourse(request.courseId).logFailure().getOrElse { return@withContext Response.Failure }
            .also { detailedCourseBuilder.course = it }

        getCourseAuthor(detailedCourseBuilder.course!!)
            .logFailure()
            .getOrElse { return@withContext Response.Failure }
            .also { detailedCourseBuilder.author = it }

        // Looked up without a Result wrapper, so a null here means no parent program rather than
        // an error.
        detailedCourseBuilder.programIdToRedirectTo =
            programRepository.getParentProgramId(request.courseId)

        // A free attempt is only needed when the course is not played through a parent program
        if (detailedCourseBuilder.programIdToRedirectTo == null) {
            // Any failure fetching the free attempt fails the whole load, even though the course
            // and author were already loaded.
            getFreeAttempt(request.courseId)
                .logFailure()
                .getOrElse { return@withContext Response.Failure }
                .also { detailedCourseBuilder.attempt = it }
        }

        detailedCourseBuilder.canBeOffline = detailedCourseBuilder.course!!.canBeOffline

        return@withContext Response.Success(detailedCourseBuilder.build())
    }

    private fun getCourse(courseId: String): Result<Course> {
        return runCatching {
            // A null course is turned by !! into an exception, which runCatching turns into a
            // failed Result; cached data is allowed.
            courseRepository.getCourse(courseId, forceRefresh = false)!!
        }
    }

    private fun getCourseAuthor(course: Course): Result<User?> {
        // A course without an author yields a successful null, so load goes on with no author.
        return course.author?.let { authorId ->
            userRepository.getUser(id = authorId)
        } ?: Result.success(null)
    }

    private fun getFreeAttempt(
        courseId: String,
    ): Result<Attempt> {
        val courseAttemptReference = attemptRepository.getCourseAttemptReference(courseId)
        val freeAttemptId = courseAttemptReference?.freeAttempt

        // Example: a reference with freeAttempt set fetches that attempt; a missing reference or a
        // null freeAttempt falls back to the offline attempt.
        return if (freeAttemptId != null) {
            getAttempt(freeAttemptId)
        } else {
            getOfflineFreeAttemptId(courseId)
        }
    }

    /**
     * With forceRefresh = true the attempt is fetched fresh. A null attempt becomes a failed
     * Result.
     */
    private fun getAttempt(attemptId: String): Result<Attempt> =
        runCatching { attemptRepository.getAttempt(attemptId, forceRefresh = true)!! }

    private fun getOfflineFreeAttemptId(courseId: String): Result<Attempt> {
        val accountUserResult = accountRepository.getAccountUser()
        // A failed account lookup passes its exception through unchanged instead of trying the
        // offline attempt.
        return if (accountUserResult.isSuccess) {
            runCatching {
                val accountUser = accountUserResult.getOrThrow()
                // A null from the repository becomes a failed Result through !! inside
                // runCatching.
                attemptRepository.getOfflinePlayerAttempt(accountUser.id, courseId, null, false)!!
            }
        } else {
            Result.failure(accountUserResult.exceptionOrNull()!!)
        }
    }

    data class Request(val courseId: String)

    /**
     * Failure carries no detail about which step failed.
     */
    sealed class Response {
        data class Success(val courseToPlay: CourseToPlay) : Response()
        object Failure : Response()
    }

    /**
     * Mutable holder filled step by step by load(); build() expects course to be set already, while
     * author stays null for a course without one.
     */
    private class DetailedCourseBuilder {
        var course: Course? = null
        var programIdToRedirectTo: String? = null
        var attempt: Attempt? = null
        var canBeOffline: Boolean = false
        var author: User? = null

        fun build(): CourseToPlay {
            return CourseToPlay(
                course = course!!,
                author = author,
                programIdToRedirectTo = programIdToRedirectTo,
                attempt = attempt,
                canBeOffline = canBeOffline,
                isScorm = course!!.isScorm
            )
        }
    }
}
