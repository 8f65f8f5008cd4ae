/*
 * Serves shared-mode contents, groups, sessions and courses from the Realm cache first. Each
 * cached read is checked against a freshness window. Only when that read fails does the repository
 * fetch all visible content from the network, store it, and return the requested part. Network
 * errors come back as failed Results through runCatching and getOrThrow. The id lists and
 * isSharedModeCourse read only the cache and never trigger a fetch.
 */
package com.m360.android.core.offline.data.cache

import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.android.core.offline.core.entity.SharedModeContents
import com.m360.android.core.offline.core.entity.SharedModeSession
import com.m360.android.core.offline.data.api.NetworkSharedModeSource
import com.m360.android.core.offline.data.realm.RealmSharedModeSource
import org.joda.time.Duration
import javax.inject.Inject

class CachedSharedModeRepository @Inject constructor(
    private val networkSource: NetworkSharedModeSource,
    private val cacheSource: RealmSharedModeSource,
) : SharedModeRepository {

    override fun getContent(companyId: String, freshness: Duration): Result<SharedModeContents> =
        cacheSource.getContent(companyId, freshness)
            .let { result ->
                when {
                    // A failed cache read is replaced by the network result, so any returned
                    // failure is the network's error, not the cache's.
                    result.isFailure -> runCatching { getFreshSharedModeContent(companyId).getOrThrow() }
                    else -> result
                }
            }

    /**
     * The cache is written only when the fetch succeeds, so a failed fetch leaves the old cache
     * unchanged.
     */
    private fun getFreshSharedModeContent(companyId: String): Result<SharedModeContents> =
        networkSource.getVisibleContent(companyId)
            .onSuccess {
                cacheSource.store(companyId, it)
            }

    override fun getGroups(
        companyId: String,
        freshness: Duration
    ) =
        cacheSource.getGroups(companyId, freshness)
            .let { result ->
            when {
                result.isFailure -> runCatching {
                    // The groups come from the freshly fetched contents and are not read back from
                    // the cache.
                    getFreshSharedModeContent(companyId).mapCatching {
                        it.visibleGroups
                    }.getOrThrow()
                }
                else -> result
            }
        }

    override fun getPrograms(
        companyId: String,
        freshness: Duration
    ): Result<List<SharedModeSession>> =
        cacheSource.getSessions(companyId, freshness)
            .let { result ->
            when {
                result.isFailure -> runCatching {
                    getFreshSharedModeContent(companyId).mapCatching {
                        it.visibleSessions
                    }.getOrThrow()
                }
                else -> result
            }
        }


    override fun getProgramsIdsContainingUser(
        companyId: String,
        userId: String,
        freshness: Duration
    ): Result<List<String>> =
        cacheSource.getSessionsOfUser(companyId, userId, freshness).let { sessionsOfUser ->
            when {
                // Refreshes the cache, then reads the user's sessions from it again
                sessionsOfUser.isFailure -> runCatching {
                    // This call's Result is ignored. If the fetch fails, nothing is stored and the
                    // outcome is whatever the second cache read returns.
                    getFreshSharedModeContent(companyId)
                    cacheSource.getSessionsOfUser(
                        companyId,
                        userId,
                        freshness
                    ).getOrThrow()
                }
                else -> sessionsOfUser
            }

        }

    /**
     * No freshness check and no network fallback, so this may return stale or empty ids.
     */
    override fun getAllProgramsIds(): List<String> =
        cacheSource.getSessionIds()

    override fun getCourses(
        companyId: String,
        freshness: Duration
    ) =
        cacheSource.getCourses(companyId, freshness).let { courses ->
            when {
                courses.isFailure -> runCatching {
                    getFreshSharedModeContent(companyId).mapCatching {
                        it.visibleCourses
                    }.getOrThrow()
                }
                else -> courses
            }
        }

    override fun getAllCoursesIds(): List<String> =
        cacheSource.getAllCourseIds()

    /**
     * Freshness is left out, so the default declared on the interface is used. A failed lookup and
     * an unknown id both give null.
     */
    override fun getProgram(programId: String, company: String): SharedModeSession? =
        getPrograms(company).getOrNull().orEmpty().find { it.id == programId }

    /**
     * Answers from the cache only; content not yet cached counts as false.
     */
    override fun isSharedModeCourse(id: String): Boolean =
        cacheSource.isSharedModeCourse(id)
}
