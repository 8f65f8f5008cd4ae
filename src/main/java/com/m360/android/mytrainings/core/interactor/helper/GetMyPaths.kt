/*
 * Builds the current user's lists of assigned and open-access learning paths. execute reads the
 * account, then that user's path workspace, then every path in it, the paths' authors and the
 * user's tracking progress, using the freshness taken from the refresh mode. toTrainingsList then
 * joins these maps into Training values, keeping the workspace order. Offline mode returns two
 * empty lists and makes no repository call. Any exception thrown along the chain is caught and
 * returned as a failed Result.
 */
package com.m360.android.mytrainings.core.interactor.helper

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.utils.toKmpDuration
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.util.extensions.combine
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.mapCatching
import com.m360.mobile.util.toId
import com.m360.mobile.workspace.core.boundary.PathWorkspaceRepository
import com.m360.mobile.workspace.core.entity.PathWorkspace
import javax.inject.Inject

class GetMyPaths @Inject constructor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val pathRepository: PathRepository,
    private val workspaceRepository: PathWorkspaceRepository,
) {

    suspend fun execute(refreshMode: RefreshMode): Result<MyPaths> =
        try {
            // Offline yields empty lists rather than any cached data.
            if (refreshMode == RefreshMode.Offline) Result.success(
                MyPaths(assigned = emptyList(), openAccess = emptyList())
            )
            else {
                val account = accountRepository.getAccountUser().getOrThrow()

                val workspace = workspaceRepository.get(
                    userId = account.id,
                    freshness = refreshMode.freshness.toKmpDuration()
                ).getOrThrow()

                // getOrThrow throws when the merged per-path result is a failure, which sends
                // execute to the catch below.
                val paths = getPaths(workspace, refreshMode).getOrThrow()

                val authors = getUsers(refreshMode, paths).getOrThrow()

                // Unlike the steps before it, this returns plain values and reports a failure only
                // by throwing, which the outer catch turns into a failed Result.
                val progress = getProgress(refreshMode, account.id, paths)

                Result.success(
                    MyPaths(
                        assigned = workspace.assigned.map { it.raw }.toTrainingsList(
                            paths = paths,
                            authors = authors,
                            progress = progress,
                        ),
                        openAccess = workspace.openAccess.map { it.raw }.toTrainingsList(
                            paths = paths,
                            authors = authors,
                            progress = progress,
                        ),
                    )
                )
            }
        } catch (error: Throwable) {
            Result.failure(error)
        }

    internal suspend fun getPaths(
        workspace: PathWorkspace,
        refreshMode: RefreshMode,
    ): Result<Map<String, Path>> {
        val result = buildMap {
            // An id listed in both assigned and openAccess is fetched twice, and put keeps the
            // later result under that one key.
            val ids = workspace.assigned + workspace.openAccess
            ids.forEach { id ->
                put(
                    id.raw,
                    kotlin.runCatching {
                        pathRepository.getPath(
                            pathId = id.raw.toId(),
                            freshness = refreshMode.freshness.toKmpDuration()
                        ).getOrThrow()
                    }
                )
            }
        }

        return result.combine()
    }

    private fun getUsers(
        refreshMode: RefreshMode,
        paths: Map<String, Path>,
    ): Result<Map<String, User>> {
        // The set removes duplicate authors, so three paths written by two authors request only
        // two users.
        val ids = paths.map { (_, path) -> path.authorId.raw }.toSet()
        // This call gets refreshMode.freshness unconverted, whereas the path calls pass it through
        // toKmpDuration.
        val authorsResults = userRepository.getUsers(
            ids = ids,
            freshness = refreshMode.freshness
        )
        return authorsResults.combine()
    }

    internal suspend fun getProgress(
        refreshMode: RefreshMode,
        userId: String,
        pathsMap: Map<String, Path>,
    ): Map<String, Progress> {
        return buildMap {
            // Tracking is requested one path at a time, and the first failure ends the whole map
            // build.
            pathsMap.keys.forEach { path ->
                put(path, getProgress(path, userId, refreshMode))
            }
        }
    }

    internal suspend fun getProgress(
        id: String,
        userId: String,
        refreshMode: RefreshMode,
    ): Progress {
        val tracking = pathRepository.getPathTracking(
            pathId = id.toId(),
            userId = userId.toId(),
            freshness = refreshMode.freshness.toKmpDuration()
        )
        // A null from the factory makes !! throw inside mapCatching, and getOrThrow then rethrows
        // that failure to the caller.
        return tracking.mapCatching { Progress.Factory.newInstance(it.progress)!! }.getOrThrow()
    }
}

/**
 * Ids with no loaded path are dropped. Author and progress become null when they are missing from
 * their maps.
 */
internal fun Collection<String>.toTrainingsList(
    paths: Map<String, Path>,
    authors: Map<String, User>,
    progress: Map<String, Progress>,
): List<Training> =
    mapNotNull { pathId ->
        paths[pathId]
            ?.run { mapToTraining(authors[authorId.raw], progress[id.raw]) }
    }

/**
 * Builds a PATH-typed TrainingId from the path's id and uses the name of the default translation.
 * It passes null and false for the fourth and sixth arguments.
 */
private fun Path.mapToTraining(author: User?, progress: Progress?): Training =
    Training(
        author,
        TrainingId(id.raw, TrainingType.PATH),
        translations.default.name,
        null,
        progress,
        false,
        libraryImage,
    )
