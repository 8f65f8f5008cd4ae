/*
 * Loads a path's catalog sessions, sorts them by `PathSession.sessionOrder`, fetches the classroom
 * slots of every session concurrently, and reports whether the enrollment plugin is active for the
 * first session's group. Results pass through `Either` in order: sessions, then slots, then the
 * plugin flag. An error at the session or slot step is reported and returned as `Failure`, while a
 * failed plugin lookup only yields false.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathSessionWithClassrooms
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

import kotlin.time.Duration

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap

class GetSessionsInteractor(
    private val classroomRepository: ClassroomRepository,
    private val pathRepository: PathRepository,
    private val platformRepository: PlatformRepository,
) {

    sealed class Response {
        /**
         * Sessions stay in the sorted order, each paired with its classroom slots.
         */
        data class Success(
            val sessions: List<PathSessionWithClassrooms>,
            val isEnrollmentPluginEnabled: Boolean,
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    suspend operator fun invoke(pathId: Id<IPath>): Response = coroutineScope {
        pathRepository.getCatalogPathSessions(pathId, Duration.ZERO)
            .map { it.sortedWith(PathSession.sessionOrder) }
            .flatMap { fetchClassrooms(it) }
            .map { data ->
                // The enrollment plugin flag is taken from the group of the first session
                val isEnrollmentPluginEnabled = data.firstOrNull()?.session?.groupId
                    ?.let { getIsEnrollmentPluginEnabled(it) }
                    ?: false
                Response.Success(data, isEnrollmentPluginEnabled)
            }
            .let { result ->
                when (result) {
                    is Either.First -> result.value
                    is Either.Second -> {
                        // The error is reported here, once, before it is wrapped, so callers
                        // receive it already logged.
                        val error = result.value.toM360Error()
                        error.report()
                        Response.Failure(error)
                    }
                }
            }
    }

    private suspend fun fetchClassrooms(
        sessions: List<PathSession>,
    ) = coroutineScope {
        // One `async` per session runs the slot lookups in parallel; `awaitAll` keeps input order,
        // and `combine` merges the per-session `Either`s into the single result that `flatMap`
        // above expects.
        sessions.map { session ->
            async {
                classroomRepository
                    .getClassroomSlots(session.id.raw)
                    .map { PathSessionWithClassrooms(session, it) }
            }
        }
            .awaitAll()
            .combine()
    }

    /**
     * `getOrDefault(false)` turns a feature lookup error into false, so it never fails the whole
     * response.
     */
    private suspend fun getIsEnrollmentPluginEnabled(groupId: Id<IGroup>) =
        platformRepository.getGroupActiveFeatures(groupId)
            .map { features -> features.pathsEnrollmentPlugin }.getOrDefault(false)
}
