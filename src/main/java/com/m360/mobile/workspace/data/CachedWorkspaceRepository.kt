/*
 * Serves a user's workspace and history from the local store when the stored copy is recent
 * enough, and otherwise rebuilds it from the remote API and writes it back. get and getHistory
 * share one path: read the DAO, reject a stale copy with a local freshness check, then fetch the
 * started and assigned lists (and the completed list for history) concurrently. They combine the
 * lists only when every fetch succeeded and stamp the result with the current time, and only a
 * successful result is stored. getOrCreate reuses get with unlimited freshness and falls back to
 * the DAO when get fails.
 */
package com.m360.mobile.workspace.data

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.workspace.core.boundary.WorkspaceRepository
import com.m360.mobile.workspace.core.entity.History
import com.m360.mobile.workspace.core.entity.Workspace
import com.m360.mobile.workspace.data.api.WorkspaceApi
import com.m360.mobile.workspace.data.database.WorkspaceDao
import kotlin.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.workspace.core.entity.TrainingId
import com.m360.mobile.workspace.data.api.ApiTrainingId
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess

public class CachedWorkspaceRepository(
    private val dao: WorkspaceDao,
    private val api: WorkspaceApi,
) : WorkspaceRepository {

    /**
     * A missing, stale or unreadable cached copy all lead to the network path; if the API fails,
     * that failure is returned and nothing is stored.
     */
    override suspend fun get(
        userId: String,
        freshness: Duration,
    ): Either<Workspace, Throwable> {
        // Turns a cached workspace that is older than the given freshness into a failure
        fun Either<Workspace, Throwable>.takeIfFreshEnough(freshness: Duration): Either<Workspace, Throwable> =
            flatMap { workspace ->
                try {
                    // takeIf yields null for a stale workspace, so the elvis throws and the catch
                    // turns it into a Failure; flatMap passes an existing DAO failure through
                    // unchanged.
                    Success(
                        workspace.takeIf { it.syncedAt.isFreshEnough(freshness) }
                            ?: throw NoSuchElementException("Workspace is not fresh enough")
                    )
                } catch (e: Throwable) {
                    Failure(e)
                }
            }

        val cached = dao.get(userId).takeIfFreshEnough(freshness)

        // First holds the usable value here; every other outcome falls through to the network
        // fetch.
        if (cached is Either.First) {
            return Success(cached.value)
        }

        // coroutineScope returns only after both async children finish; if one throws instead of
        // returning a Failure, the scope cancels the other and rethrows.
        return coroutineScope {
            val startedChallengesDeferred = async {
                api.getWorkspaceStarted().map { challenges ->
                    challenges.map { it.toEntity() }.toSet()
                }
            }

            val assignedChallengesDeferred = async {
                api.getWorkspaceAssigned().map { paths ->
                    paths.map { Id<IPath>(it) }.toSet()
                }
            }

            val startedChallenges = startedChallengesDeferred.await()
            val assignedChallenges = assignedChallengesDeferred.await()

            // The workspace is built only when both results succeed; started is checked first, so
            // its failure is the one returned when both calls fail.
            startedChallenges.flatMap { started ->
                assignedChallenges.map { assigned ->
                    Workspace(
                        userId = userId,
                        assigned = assigned,
                        started = started,
                        syncedAt = Timestamp.now(),
                    )
                }
            }
        }.onSuccess {
            // This runs only on success, so a failed fetch leaves the previously stored workspace
            // in place.
            dao.store(it)
        }
    }

    /**
     * Same flow as get, with a third concurrent call for completed trainings; the History is built
     * only when all three calls succeed.
     */
    override suspend fun getHistory(userId: String, freshness: Duration): Either<History, Throwable> {
        // Turns a cached history that is older than the given freshness into a failure
        fun Either<History, Throwable>.takeIfFreshEnough(freshness: Duration): Either<History, Throwable> =
            flatMap { history ->
                try {
                    Success(
                        history.takeIf { it.syncedAt.isFreshEnough(freshness) }
                            ?: throw NoSuchElementException("Workspace is not fresh enough")
                    )
                } catch (e: Throwable) {
                    Failure(e)
                }
            }

        val cached = dao.getHistory(userId).takeIfFreshEnough(freshness)

        if (cached is Either.First) {
            return Success(cached.value)
        }

        return coroutineScope {
            val startedChallengesDeferred = async {
                api.getWorkspaceStarted().map { challenges ->
                    challenges.map { it.toEntity() }.toSet()
                }
            }

            val assignedChallengesDeferred = async {
                api.getWorkspaceAssigned().map { paths ->
                    paths.map { Id<IPath>(it) }.toSet()
                }
            }

            val completedChallengesDeferred = async {
                api.getWorkspaceCompleted().map { challenges ->
                    challenges.map { it.toEntity() }.toSet()
                }
            }

            val startedChallenges = startedChallengesDeferred.await()
            val assignedChallenges = assignedChallengesDeferred.await()
            val completedChallenges = completedChallengesDeferred.await()

            // Failures are checked in the order started, assigned, completed, and the first one
            // found is returned.
            startedChallenges.flatMap { started ->
                assignedChallenges.flatMap { assigned ->
                    completedChallenges.map { completed ->
                        History(
                            userId = userId,
                            assigned = assigned,
                            started = started,
                            completed = completed,
                            syncedAt = Timestamp.now(),
                        )
                    }
                }
            }
        }.onSuccess {
            dao.storeHistory(it)
        }
    }

    /**
     * Duration.INFINITE lets any stored workspace pass the freshness check, so the network is used
     * only when none can be read; if that also fails, the DAO's getOrCreate supplies the result
     * and the error from get is discarded.
     */
    override suspend fun getOrCreate(userId: String): Either<Workspace, Throwable> {
        return when (
            val workspace = get(
                userId = userId,
                freshness = Duration.INFINITE,
            )
        ) {
            is Either.First -> Success(workspace.value)
            is Either.Second -> dao.getOrCreate(userId)
        }
    }
}

/**
 * The collection name picks the type; an unknown name throws here instead of yielding a Failure,
 * and inside get that exception leaves the coroutineScope.
 */
internal fun ApiTrainingId.toEntity(): TrainingId {
    return TrainingId(
        id = Id<Any>(_id),
        type = collection.toType(),
    )
}

/**
 * Matching is exact and case-sensitive, so for example "Paths" throws IllegalArgumentException.
 */
private fun String.toType(): TrainingId.Type {
    return when (this) {
        "paths" -> TrainingId.Type.Path
        "courses" -> TrainingId.Type.Course
        else -> throw IllegalArgumentException("Unknown collection type: $this")
    }
}
