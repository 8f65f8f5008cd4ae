/*
 * Gathers, for a list of catalog trainings, the matching paths and courses, each training's
 * progress, and the users who authored those paths and courses. load splits the trainings by type
 * into path and course ids, then fetches paths, courses and progress concurrently. Authors are
 * fetched afterwards, because their ids come from the loaded entities. A freshness of
 * Duration.INFINITE is treated as offline: courses are read from cache, including ones visible
 * through shared mode, and path progress is requested offline. Results travel as Either, with
 * First carrying a value and Second carrying an error.
 */
package com.m360.mobile.catalog.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.interactor.GetCourseProgress
import com.m360.mobile.catalog.core.entity.CatalogTraining
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.raws
import com.m360.mobile.id.toId
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.interactor.GetPathProgress
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.entity.getOrEmpty
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Either.Companion.first
import com.m360.mobile.util.Either.Companion.second
import com.m360.mobile.util.Either.First
import com.m360.mobile.util.Either.Second
import com.m360.mobile.util.combine
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.extensions.containsAnyOf
import kotlin.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.map

class GetDiscoverItemsInteractor(
    private val pathRepository: PathRepository,
    private val courseRepository: CourseRepository,
    private val userRepository: UserRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val accountRepository: AccountRepository,
    private val getCourseProgress: GetCourseProgress,
    private val getPathProgress: GetPathProgress,
) {
    /**
     * All three async jobs are awaited before any result is inspected, so a failed path load does
     * not cancel the course or progress loads. When several fail, the error returned is the first
     * in the order paths, courses, progress.
     */
    suspend fun load(request: Request): Either<Response, Throwable> = coroutineScope {
        val paths = async { getPaths(request.freshness, pathIds(request.trainings)) }
        val courses = async { getCourses(request.freshness, courseIds(request.trainings)) }
        val progresses = async { getProgresses(request.freshness, request.trainings) }

        val pathsResult = paths.await()
        val coursesResult = courses.await()
        val progressesResult = progresses.await()

        val loadedPaths = when (pathsResult) {
            is First -> pathsResult.value
            is Second -> return@coroutineScope second(pathsResult.value)
        }

        val loadedCourses = when (coursesResult) {
            is First -> coursesResult.value
            is Second -> return@coroutineScope second(coursesResult.value)
        }

        val loadedProgresses = when(progressesResult){
            is First -> progressesResult.value
            is Second -> return@coroutineScope second(progressesResult.value)
        }

        // Runs only after paths and courses have succeeded, since author ids are read from them;
        // an author failure replaces the whole result with that error.
        when (val authorsResult = getAuthors(request.freshness, loadedPaths, loadedCourses)) {
            is First -> {
                val loadedAuthors = authorsResult.value
                // Progress is re-keyed from CatalogTraining to the training's id so it matches the
                // other id-keyed maps; if two trainings share an id, the later one's entry wins.
                first(
                    Response.Success(
                        trainings = request.trainings,
                        courses = loadedCourses,
                        paths = loadedPaths,
                        authors = loadedAuthors,
                        progresses = loadedProgresses.mapKeys { it.key.id }
                    )
                )
            }

            is Second -> second(authorsResult.value)
        }
    }

    /**
     * Course and path progress are loaded concurrently. A failure from either one turns the whole
     * result into that error, with the course error reported first.
     */
    private suspend fun getProgresses(
        freshness: Duration,
        trainings: List<CatalogTraining>
    ): Either<Map<CatalogTraining, Progress?>, Throwable> = coroutineScope {
        val coursesProgresses = async { getCourseProgress(courseIds(trainings)) }
        val pathsProgresses = async {
            // Only path progress gets an offline flag, and it is true just for Duration.INFINITE;
            // course progress is requested without any freshness.
            getPathProgress(
                pathIds(trainings),
                isOffline = freshness == Duration.INFINITE
            )
        }

        val coursesProgressesResult = coursesProgresses.await()
        val pathsProgressesResult = pathsProgresses.await()

        val loadedCourseProgresses = when(coursesProgressesResult){
            is First -> coursesProgressesResult.value
            is Second -> return@coroutineScope second(coursesProgressesResult.value)
        }

        val loadedPathsProgresses = when(pathsProgressesResult){
            is First -> pathsProgressesResult.value
            is Second -> return@coroutineScope second(pathsProgressesResult.value)
        }

        // Keys are the CatalogTraining values themselves, so every requested training gets an
        // entry. One with no loaded progress maps to null rather than failing: for example, course
        // A with progress p and path B without progress gives {A: p, B: null}.
        val progresses = trainings.associateWith { catalogTraining ->
            when(catalogTraining.type){
                CatalogTraining.Type.COURSE -> loadedCourseProgresses[catalogTraining.id.toId<ICourse>()]
                CatalogTraining.Type.PATH -> loadedPathsProgresses[catalogTraining.id.toId<IPath>()]
            }
        }
        return@coroutineScope first(progresses)
    }

    data class Request(val trainings: List<CatalogTraining>, val freshness: Duration)

    sealed class Response {
        data class Success(
            val trainings: List<CatalogTraining>,
            val courses: Map<Id<ICourse>, Course>,
            val paths: Map<Id<IPath>, Path>,
            val authors: Map<Id<IUser>, User>,
            val progresses: Map<Id<*>, Progress?>,
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    /**
     * List order and duplicates are kept. The Id is rebuilt from its raw string so it carries the
     * path type parameter.
     */
    private fun pathIds(trainings: List<CatalogTraining>): List<Id<IPath>> {
        return trainings
            .filter { training -> training.type == CatalogTraining.Type.PATH }
            .map { training -> Id(training.id.raw) }
    }

    private fun courseIds(trainings: List<CatalogTraining>): List<Id<ICourse>> {
        return trainings
            .filter { training -> training.type == CatalogTraining.Type.COURSE }
            .map { training -> Id(training.id.raw) }
    }

    private suspend fun getPaths(
        freshness: Duration,
        pathIds: List<Id<IPath>>
    ): Either<Map<Id<IPath>, Path>, Throwable> = pathRepository.getPaths(pathIds, freshness)

    /**
     * The account user is read with infinite freshness as well, so the offline branch does not
     * require a fresh account fetch; its company id and group ids select the shared-mode courses.
     */
    private suspend fun getCourses(
        freshness: Duration,
        courseIds: List<Id<ICourse>>
    ): Either<Map<Id<ICourse>, Course>, Throwable> {
        // Infinite freshness means offline: read cached courses, including those visible through shared mode
        return if (freshness.isInfinite()) {
            when (val either = accountRepository.getAccountUser(Duration.INFINITE)) {
                is First -> {
                    val user = either.value
                    getOfflineCourses(courseIds, user.companyId.raw, user.groupIds.raws)
                }

                is Second -> second(either.value)
            }
        } else {
            courseRepository.getCourses(courseIds, freshness)
        }
    }

    /**
     * The result can hold courses that were not requested. For example, requested [c1, c2] plus
     * shared-mode [c2, c3] become the lookups c1, c2, c3. If c3 is not cached, filterNotNull drops
     * it and the map holds c1 and c2, keyed by course.id.
     */
    private suspend fun getOfflineCourses(
        coursesIds: List<Id<ICourse>>,
        companyId: String,
        groups: List<String>,
    ): Either<Map<Id<ICourse>, Course>, Throwable> {
        val coursesIdsFromGroups = getSharedModeVisibleCourses(companyId, groups)
        return (coursesIds + coursesIdsFromGroups)
            .distinct()
            .map { courseId -> courseRepository.getCachedCourse(courseId) }
            .combine()
            .map { courses -> courses.filterNotNull().associateBy { course -> course.id } }
    }

    /**
     * Keeps the shared-mode visible courses whose catalog groups contain at least one of the
     * user's groups, then converts their ids to course ids. A user with no groups gets an empty
     * list.
     */
    private fun getSharedModeVisibleCourses(
        companyId: String,
        groups: List<String>
    ): List<Id<ICourse>> {
        return sharedModeRepository
            .getCachedContent(companyId)
            .getOrEmpty()
            .visibleCourses
            .filter { course -> course.catalogGroups.containsAnyOf(groups) }
            .map { group -> group.id.toId() }
    }

    /**
     * Path author ids are always included, while courses without an author are skipped. The set
     * removes duplicates, so a path by u1 plus courses by u1 and by nobody leads to one request
     * for {u1}.
     */
    private suspend fun getAuthors(
        freshness: Duration,
        paths: Map<Id<IPath>, Path>,
        courses: Map<Id<ICourse>, Course>
    ): Either<Map<Id<IUser>, User>, Throwable> {
        val pathsAuthorIds = paths.values.map { path -> path.authorId }
        val coursesAuthorIds = courses.values.mapNotNull { course -> course.authorId }
        val authorIds = (pathsAuthorIds + coursesAuthorIds).toSet()
        val authorsEither = userRepository.getUsers(authorIds, freshness)
        return authorsEither.combine()
    }
}
