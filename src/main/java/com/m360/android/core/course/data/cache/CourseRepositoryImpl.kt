package com.m360.android.core.course.data.cache

import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.course.core.boundary.CourseSummaryRepository
import com.m360.android.core.course.core.entity.Course
import com.m360.android.core.course.core.entity.SummarizedCourse
import com.m360.android.core.course.data.api.CourseNetworkRepository
import com.m360.android.core.course.data.api.mapper.ApiToModelSummarizedCourseMapper
import com.m360.android.core.course.data.realm.CourseRealmRepository
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.offline.core.entity.Dependencies
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.cache.SoftCache
import com.m360.mobile.offline.util.CannotBeDeletedException
import com.m360.android.util.logger.Logger

import java.io.IOException
import java.util.NoSuchElementException

import javax.inject.Inject

import org.joda.time.Duration

class CourseRepositoryImpl @Inject constructor(
    backend: Service360Interface,
    private val realmCourseRepository: CourseRealmRepository
) : CourseRepository, CourseSummaryRepository {
    /**
     * Soft values may be reclaimed under memory pressure, which is why Realm backs every lookup.
     */
    private val summarisedCourseCacheRepository = SoftCache<String, SummarizedCourse>()
    private val networkCourseRepository = CourseNetworkRepository(backend)

    override fun getOfflineCoursesWithNoUser(): List<String> {
        return realmCourseRepository.getOfflineCoursesWithNoUser()
    }

    override fun getOfflineState(id: String): DownloadState {
        return realmCourseRepository.getOfflineState(id)
    }

    override fun isOffline(id: String): Boolean {
        return realmCourseRepository.isOffline(id)
    }

    override fun getOfflineCourse(id: String): Course {
        return realmCourseRepository.getOfflineCourse(id) ?: throw NoSuchElementException("No offline course $id")
    }

    override fun getOfflineCourses(userId: String): List<Course> {
        return realmCourseRepository.getOfflineCourses(userId)
    }

    override fun getOfflineCourses(ids: Set<String>): List<Course> {
        return realmCourseRepository.getOfflineCourses(ids.toTypedArray())
    }

    /**
     * With forceRefresh the stored copy is skipped, but the result always comes from Realm after
     * the store, never straight from the network.
     */
    override fun getCourse(id: String, forceRefresh: Boolean): Course {
        // Shortcut to return the course in Cache if we do not aim to force update
        if (!forceRefresh) {
            realmCourseRepository.getCourse(id)?.let { return it }
        }

        // Try to get the course from Network if not in Cache
        getAndStoreCourseFromNetwork(id)

        // Try once again to get the course in cache after called Network
        return realmCourseRepository.getCourse(id) ?: throw NoSuchElementException("No course $id")
    }

    /**
     * A network failure is only logged; the caller then reads Realm again, so a stale stored
     * course is returned, or a NoSuchElementException when none is stored. A null network result stores nothing.
     */
    private fun getAndStoreCourseFromNetwork(id: String) {
        try {
            networkCourseRepository[id]?.let(realmCourseRepository::store)
        } catch (exception: IOException) {
            Logger.e(TAG, exception, "Unable to get Course")
        }
    }

    override fun setSharedModeFlag(id: String, sharedModeFlag: Boolean) {
        realmCourseRepository.setSharedModeFlag(id, sharedModeFlag)
    }

    override fun setDownloaded(id: String, downloaded: Boolean) {
        realmCourseRepository.setDownloaded(id, downloaded)
    }

    override fun addDownloadedBy(id: String, loggedUserId: String) {
        realmCourseRepository.addDownloadedBy(id, loggedUserId)
    }

    override fun getCoursesSummary(
        ids: List<String>,
        forceRefresh: Boolean
    ): Map<String, SummarizedCourse> {
        // Shortcut to return the summarized courses in Cache if we do not aim to force update
        if (!forceRefresh) {
            // The cached map is returned only when every requested id is present; one missing id
            // sends the whole list to the network, not just the missing ones.
            with(getCourseSummariesFromCache(ids)) {
                if (ids.all(this::containsKey)) return this
            }
        }

        // Try to get the course summaries from Network if not in Cache
        getAndStoreCourseSummariesFromNetwork(ids)

        // Try once again to get the course summaries in cache after called Network
        return getCourseSummariesFromCache(ids)
    }

    /**
     * Wraps the list-based lookup so one result exists per requested id. A whole-call failure
     * gives every id the same failure; an id missing after the network attempt gets its own
     * failure from getValue (NoSuchElementException). Only a freshness of Freshness.NOW forces a
     * refresh.
     */
    override fun getCoursesSummary(
        ids: Set<String>,
        freshness: Duration
    ): Map<String, Result<SummarizedCourse>> =
        runCatching { getCoursesSummary(ids.toList(), forceRefresh = freshness == Freshness.NOW) }
            .map { coursesSummariesMap ->
                ids.associateWith { id -> runCatching { coursesSummariesMap.getValue(id) } }
            }
            .getOrElse { exception ->
                ids.associateWith { Result.failure(exception) }
            }

    /**
     * Get a map of course ids and corresponding course summaries from local storage
     */
    private fun getCourseSummariesFromCache(ids: List<String>): Map<String, SummarizedCourse> {
        // Looks up the in-memory SoftCache first and falls back to Realm only for ids it misses,
        // so Realm is queried once per missing id. Ids found in neither place are absent from the
        // result, never mapped to null.
        return with(ids.associateWith(summarisedCourseCacheRepository::get).entries) {
            val (inAppCache, notInAppCache) = partition { (_, value) -> value != null }

            val courseSummaries = notInAppCache.associate { (id, _) ->
                id to realmCourseRepository.getSummarizedCourse(id)
            }.filterValues { it != null }.mapValues { it.value!! }

            // Both maps hold disjoint ids, so the + merge drops nothing. The !! holds because
            // partition put only non-null values in inAppCache.
            inAppCache.associate { (id, summarizedCourse) -> id to summarizedCourse!! } +
                    courseSummaries
        }
    }

    /**
     * Each summary is written to both the memory cache and Realm, so a later cache read finds it
     * even after the soft references are cleared. An IOException is swallowed and the caller's
     * second cache read returns whatever was already stored.
     */
    private fun getAndStoreCourseSummariesFromNetwork(ids: List<String>) {
        try {
            networkCourseRepository.getCourseWidgets(ids).values.forEach { apiSummarizedCourse ->
                ApiToModelSummarizedCourseMapper().map(apiSummarizedCourse).apply {
                    summarisedCourseCacheRepository.put(id, this)
                    realmCourseRepository.updateSummarizedCourse(this)
                }
            }
        } catch (exception: IOException) {
            // Do nothing
        }
    }

    /**
     * Get the visibility of courses by their ids
     * @param ids List of course ids to get the visibility for
     * @return A map with the course Id as a key and its visibility
     * @throws IOException in cases of network error
     */
    @Throws(IOException::class)
    override fun getCoursesVisibility(ids: List<String>): Map<String, Boolean> {
        // One network call per id, in order; the first IOException aborts the whole map.
        return ids.associateWith { courseId ->
            networkCourseRepository.getCourseVisibility(courseId)
        }
    }

    /**
     * Unlike the list overload, each id's failure is captured in its own Result, so one failing id
     * does not lose the others.
     */
    override fun getCoursesVisibility(ids: Set<String>): Map<String, Result<Boolean>> =
        ids.associateWith { id -> runCatching { networkCourseRepository.getCourseVisibility(id) } }

    @Throws(
        NoSuchElementException::class,
        CannotBeDeletedException::class
    )
    override fun delete(id: String): List<String> {
        return realmCourseRepository.deleteFromRealm(id).orEmpty()
    }

    override fun updateOfflineCoursesAccess(
        currentUserId: String,
        accessibleCourses: List<String>
    ) {
        realmCourseRepository.updateDownloadedCoursesAccess(currentUserId, accessibleCourses)
    }

    override fun storeOfflineDependencies(
        courseId: String,
        dependencies: Dependencies,
        sharedMode: Boolean
    ) {
        realmCourseRepository.storeOfflineDependencies(courseId, dependencies, sharedMode)
    }

    override fun setOffline(id: String, isOffline: Boolean) {
        realmCourseRepository.setOffline(id, isOffline)
    }

    companion object {
        private const val TAG = "CourseRepositoryImpl"
    }

}
