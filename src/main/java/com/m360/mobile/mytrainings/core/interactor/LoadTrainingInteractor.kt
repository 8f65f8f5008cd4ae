/*
 * Loads one training, which is a path or a course, together with its author and its progress, and
 * folds the outcome into a single Response. invoke delegates to loadTraining. loadTraining fetches
 * the training first, then loads the author and the progress concurrently. Failures travel as
 * Either.Second throwables until invoke, which is the only place they are converted and reported.
 * The request's RefreshMode sets the freshness of every repository call and the offline flag for
 * path progress.
 */
package com.m360.mobile.mytrainings.core.interactor

import com.m360.mobile.attempt.core.interactor.GetCourseProgress
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.mytrainings.core.interactor.helper.RefreshMode
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.interactor.GetPathProgress
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.workspace.core.entity.TrainingId

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoadTrainingInteractor(
    private val pathRepository: PathRepository,
    private val courseRepository: CourseRepository,
    private val userRepository: UserRepository,
    private val getCourseProgress: GetCourseProgress,
    private val getPathProgress: GetPathProgress,
) {

    suspend operator fun invoke(request: Request): Response = when (val result = loadTraining(request)) {
        is Either.First -> result.value
        is Either.Second -> {
            // The conversion and report happen only here, so each failed load is reported once,
            // whichever step failed.
            val error = result.value.toM360Error()
            error.report()
            Response.Failure(error)
        }
    }

    private suspend fun loadTraining(request: Request): Either<Response.Success, Throwable> {
        // A failed training fetch returns at once, so no author or progress call is made for a
        // training that could not be loaded.
        val training = when (val loaded = getTraining(request.trainingId, request.refreshMode)) {
            is Either.First -> loaded.value
            is Either.Second -> return Either.second(loaded.value)
        }
        return coroutineScope {
            // Author and progress are loaded concurrently
            val author = async { getUser(request.refreshMode, training) }
            val progress = async { getProgress(request.trainingId, request.refreshMode) }
            // Both deferreds are awaited before either result is checked. If both fail, the
            // author's error is the one returned and the progress error is dropped.
            val loadedAuthor = author.await()
            val loadedProgress = progress.await()
            when (loadedAuthor) {
                is Either.Second -> Either.second(loadedAuthor.value)
                is Either.First -> when (loadedProgress) {
                    is Either.Second -> Either.second(loadedProgress.value)
                    is Either.First -> Either.first(
                        Response.Success(
                            training = training,
                            author = loadedAuthor.value,
                            progress = loadedProgress.value
                        )
                    )
                }
            }
        }

    }

    private suspend fun getTraining(
        trainingId: TrainingId,
        refreshMode: RefreshMode
    ) = when (trainingId.type) {
        TrainingId.Type.Path -> getPath(refreshMode, trainingId.id.toId())
        TrainingId.Type.Course -> getCourse(refreshMode, trainingId.id.toId())
    }

    private suspend fun getPath(refreshMode: RefreshMode, pathId: Id<IPath>) =
        pathRepository.getPath(pathId, refreshMode.freshness)

    private suspend fun getCourse(refreshMode: RefreshMode, courseId: Id<ICourse>) =
        courseRepository.getCourse(courseId, refreshMode.freshness)

    private suspend fun getUser(
        refreshMode: RefreshMode,
        training: Any
    ): Either<User?, Throwable> {
        // training is typed Any, so only Path and Course are accepted. Any other value throws here
        // rather than coming back as an Either.Second.
        val authorId: Id<IUser>? = when (training) {
            is Path -> training.authorId
            is Course -> training.authorId
            else -> throw IllegalArgumentException("This training is not supported : $training")
        }
        // A training with no author id succeeds with a null author instead of failing. mapFirst
        // only widens User to User? so both branches share one type.
        return authorId
            ?.let { userRepository.getUser(it, refreshMode.freshness).mapFirst<User, Throwable, User?> { user -> user } }
            ?: Success(null)
    }

    private suspend fun getProgress(
        trainingId: TrainingId,
        refreshMode: RefreshMode
    ) = when (trainingId.type) {
        // Only path progress looks at the refresh mode, through isOffline. Course progress is
        // loaded the same way in every mode.
        TrainingId.Type.Path -> getPathProgress(trainingId.id.toId(), refreshMode.isOffline)
        TrainingId.Type.Course -> getCourseProgress(trainingId.id.toId())
    }

    sealed class Response {
        /**
         * training holds whatever the path or course repository returned for the requested type,
         * so callers must check its type.
         */
        data class Success(
            val training: Any,
            val author: User?,
            val progress: Progress?
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    data class Request(
        val trainingId: TrainingId,
        val refreshMode: RefreshMode
    )

}
