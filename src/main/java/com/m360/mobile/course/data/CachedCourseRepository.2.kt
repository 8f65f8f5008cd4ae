package com.m360.mobile.course.data

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.course.core.entity.CourseTitle
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ImportJob
import com.m360.mobile.course.data.api.ApiCourseIds
import com.m360.mobile.course.data.api.CourseApi
import com.m360.mobile.course.data.database.CourseDao
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.isSuccess
import com.m360.mobile.util.extensions.isOffline
import kotlin.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class CachedCourseRepository(
    private val networkSource: CourseApi,
    private val localSource: CourseDao,
    private val localeRepository: LocaleRepository,
) : CourseRepository {

    /**
     * The cache is tried first and returns early on a hit. On a miss the course is fetched and
     * also written to the cache.
     */
    override suspend fun getCourse(courseId: Id<ICourse>, freshness: Duration): Either<Course, Throwable> {
        getCourseFromCache(courseId, freshness)
            .onSuccess { return Success(it) }

        return getCourseFromApi(courseId)
    }

    override suspend fun checkCourseCanBeOffline(
        courseId: Id<ICourse>,
        language: String,
        freshness: Duration,
    ): Either<Boolean, Throwable> {
        // Resolution order: a fresh cached flag first, then the network (whose answer is stored),
        // then any cached flag whatever its age. A stale value still beats an error when the
        // network is down.
        return localSource.checkCourseCanBeOffline(courseId, language, freshness).recover {
            networkSource.checkCourseCanBeOffline(courseId, language)
                .map { it.canBeOffline }
                .onSuccess { canBeOffline ->
                    localSource.storeCourseCanBeOffline(courseId, language, canBeOffline)
                }
        }.recover {
            localSource.checkCourseCanBeOffline(courseId, language, Duration.INFINITE)
        }
    }

    override suspend fun getCourseBestLang(courseId: Id<ICourse>, attemptId: Id<IAttempt>, preferredLang: String): Either<String, Throwable> {
        return networkSource.getBestCourseLang(courseId, attemptId, preferredLang)
            .map { jsonString -> jsonString.removeSurrounding("\"") }
    }

    /**
     * An infinite freshness accepts any cached entry regardless of age and never hits the network.
     */
    override suspend fun getCachedCourse(courseId: Id<ICourse>): Either<Course, Throwable> =
        getCourseFromCache(courseId, Duration.INFINITE)

    override suspend fun getCourses(
        courseIds: List<Id<ICourse>>,
        freshness: Duration,
    ): Either<Map<Id<ICourse>, Course>, Throwable> {
        // Only cache hits are kept, so the getOrThrow in the merge below cannot throw.
        val fromCache = courseIds
            .associateWith { id -> getCourseFromCache(id, freshness) }
            .filter { (_, course) -> course.isSuccess }
        // List minus keys removes every occurrence of a cached id, leaving only ids that still
        // need the network.
        val missingCoursesIds = courseIds - fromCache.keys
        // Cached entries are added last, so for a key present in both maps the cached course wins.
        return getCoursesFromApi(missingCoursesIds).map { it + fromCache.mapValues { (_, course) -> course.getOrThrow() } }
    }

    private suspend fun getCourseFromCache(courseId: Id<ICourse>, freshness: Duration): Either<Course, Throwable> {
        // The lookup is keyed on the current content language, so a course cached under another
        // language counts as a miss.
        return localSource.getCourse(courseId, localeRepository.currentContentLanguage, offline = freshness.isOffline(), maxAge = freshness)
    }

    private suspend fun getCourseFromApi(courseId: Id<ICourse>): Either<Course, Throwable> {
        return networkSource.getCourse(courseId)
            .map { apiCourse ->
                apiCourse.toModel(localeRepository.currentContentLanguage)
            }.onSuccess { course ->
                localSource.storeCourse(course)
            }
    }

    private suspend fun getCoursesFromApi(courseIds: Collection<Id<ICourse>>): Either<Map<Id<ICourse>, Course>, Throwable> {
        // Courses are fetched in batches of 10 so that not too many requests run at the same time
        return coroutineScope {
            // Duplicate ids are dropped before chunking, so each course is requested once. Each
            // chunk of up to 10 is awaited in full before the next starts, so 25 ids make three
            // rounds of 10, 10 and 5 calls. The combined result fails as a whole when any single
            // fetch fails.
            courseIds.distinct().chunked(10).flatMap { list ->
                list.map { id -> async { id to getCourseFromApi(id) } }.awaitAll()
            }.toMap().combine()
        }
    }

    override suspend fun getCourseTitles(courseIds: List<Id<ICourse>>): Either<Map<Id<ICourse>, String>, Throwable> {
        // Duplicates are dropped so the request body lists each id once.
        val uniqueIds = courseIds.distinct()
        return fetchCourseTitles(uniqueIds).map { titles ->
            titles.mapKeys { (key, _) -> Id<ICourse>(key) }
                .mapValues { (_, courseTitle) -> courseTitle.title }
        }
    }

    private suspend fun fetchCourseTitles(courseIds: List<Id<ICourse>>): Either<Map<String, CourseTitle>, Throwable> {
        return networkSource.getCourseTitles(ApiCourseIds(courseIds.map { it.raw }))
            .map { response ->
                response.mapValues { (_, dto) -> dto.toModel() }
            }
    }

    override suspend fun getCourseVisibility(courseId: Id<ICourse>): Either<Boolean, Throwable> {
        return networkSource.getCourseVisibility(courseId).map { it.isVisible }
    }

    /**
     * Same cache-first order as getCourse; a network result is stored for later calls.
     */
    override suspend fun getCourseStats(courseId: Id<ICourse>, freshness: Duration): Either<CourseStats, Throwable> {
        getCourseStatsFromCache(courseId, freshness)
            .onSuccess {
                return Success(it)
            }
        return getCourseStatsFromApi(courseId)
    }

    private suspend fun getCourseStatsFromCache(courseId: Id<ICourse>, freshness: Duration): Either<CourseStats, Throwable> =
        localSource.getCourseStats(courseId, freshness)

    private suspend fun getCourseStatsFromApi(courseId: Id<ICourse>): Either<CourseStats, Throwable> =
        networkSource.getCourseStats(courseId)
            .map { apiCourseStats ->
                apiCourseStats.toModel()
            }.onSuccess { courseStats ->
                localSource.storeCourseStats(courseId, courseStats)
            }

    override suspend fun getImportJobStatus(courseId: Id<ICourse>, language: String): Either<ImportJob, Throwable> =
        networkSource.getImportJobStatus(courseId, language).map { mapToImportJob(it) }
}
