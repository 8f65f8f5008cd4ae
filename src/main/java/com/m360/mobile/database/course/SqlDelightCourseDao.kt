/*
 * Caches courses in a local SQLDelight database and reads them back as Either results. Every
 * public method catches any Throwable, including the NoSuchElementException raised for a missing
 * or stale row, and returns it as a Failure. Courses, their element summaries and per-language
 * offline capability are kept through three query groups. A course row holds only element ids,
 * which getCourse joins back to the summaries written by storeCourse. Stats share the course row,
 * so storeCourse carries existing stats forward and storeCourseStats needs the course row to exist
 * first.
 */
package com.m360.mobile.database.course

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.data.database.CourseDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.database.attempt.DbCourseElementSummary
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough
import kotlinx.coroutines.withContext
import kotlin.time.Duration

internal class SqlDelightCourseDao(
    database: M360Database,
    private val localeRepository: LocaleRepository,
) : CourseDao {
    private val queries = database.courseQueries
    private val elementSummaryQueries = database.courseElementSummaryQueries
    private val courseOfflineCapabilityQueries = database.courseOfflineCapabilityQueries

    override suspend fun getCourse(
        courseId: Id<ICourse>,
        currentContentLanguage: String,
        ignoreLang: Boolean,
        freshness: Duration,
    ): Either<Course, Throwable> = withContext(Dispatchers.IO) {
        // A row in another language (when ignoreLang is false) or older than freshness becomes
        // null here, while a missing row makes SQLDelight's executeAsOne throw, which the catch
        // below also returns as Failure.
        try {
            // The cached language is compared with the requested content language
            val cache = queries.getCourse(courseId.raw)
                .executeAsOne()
                .takeIf { it.currentLanguage == currentContentLanguage || ignoreLang }
                ?.takeIf { it.syncedAt.isFreshEnough(freshness) }
            // With no usable cache the lookup runs on an empty id list. The result is keyed by
            // summary id so toModel can resolve elementIds in order.
            val cachedElementSummaries = elementSummaryQueries
                .get(cache?.elementIds ?: emptyList())
                .executeAsList()
                .associateBy { it.id }

            val result = cache?.toModel(cachedElementSummaries)

            // Throwing for a null result sends the missing or stale cache through the same Failure
            // path as database errors.
            return@withContext result?.let { Success(it) }
                ?: throw NoSuchElementException()
        } catch (exception: Throwable) {
            Failure(exception)
        }
    }

    override suspend fun storeCourse(course: Course): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            // The existing row, if any, is read only to copy its stats into the new row, because
            // Course carries no stats and they would otherwise be written as null.
            val cache = queries.getCourse(course.id.raw).executeAsOneOrNull()

            queries.insert(
                DbCourse(
                    id = course.id.raw,
                    companyId = course.companyId.raw,
                    authorId = course.authorId?.raw,
                    name = course.name,
                    description = course.description,
                    mainMediaId = course.mainMediaId,
                    elementIds = course.elements.map { it.id.raw },
                    externalContentPlatform = course.externalContent?.externalPlatform,
                    externalContentLaunchUrl = course.externalContent?.launchUrl,
                    isScorm = course.isScorm,
                    isScormMobileFriendly = course.isScormMobileFriendly,
                    durationValue = course.duration?.value?.toDouble(),
                    durationUnit = course.duration?.unit?.name,
                    statsSuccess = cache?.statsSuccess,
                    statsViews = cache?.statsViews,
                    statsMedianTime = cache?.statsMedianTime,
                    skills = course.skills.map { it.id },
                    offlinedAt = course.offlinedAt?.milliseconds,
                    isSocialEnabled = course.isSocialEnabled,
                    currentLanguage = course.currentLanguage,
                    defaultLanguage = course.defaultLanguage,
                    availableTranslations = course.availableTranslations,
                    syncedAt = course.syncedAt.milliseconds,
                    type = course.type?.name,
                    presentationType = course.presentationType.name,
                    standardLearningContentMediaId = course.standardLearningContentMediaId,
                ),
            )

            // Summaries are written after the course row, one insert per element, so getCourse can
            // rebuild the element list from elementIds.
            storeCourseElementSummaries(course.elements)
            Success(Unit)
        } catch (exception: Throwable) {
            Failure(exception)
        }
    }

    override suspend fun getCourseStats(courseId: Id<ICourse>, freshness: Duration): Either<CourseStats, Throwable> = withContext(Dispatchers.IO) {
        try {
            // Unlike getCourse, the row's language is not checked, and freshness is judged by the
            // course's syncedAt rather than by when the stats were stored.
            queries.getCourse(courseId.raw)
                .executeAsOneOrNull()
                ?.takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?.let {
                    // Views are stored as Long and narrowed to Int here.
                    Success(
                        CourseStats(
                            success = it.statsSuccess,
                            views = it.statsViews?.toInt(),
                            medianTime = it.statsMedianTime,
                        ),
                    )
                } ?: throw NoSuchElementException()
        } catch (exception: Throwable) {
            Failure(exception)
        }
    }

    override suspend fun storeCourseStats(courseId: Id<ICourse>, courseStats: CourseStats): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            // Stats can only be attached to a course already cached, otherwise this returns
            // Failure with NoSuchElementException.
            val course = queries.getCourse(courseId.raw)
                .executeAsOneOrNull()
                ?: throw NoSuchElementException()
            // copy keeps every other column, including syncedAt, so storing stats does not make
            // the course look freshly synced.
            queries.insert(
                course.copy(
                    statsSuccess = courseStats.success,
                    statsViews = courseStats.views?.toLong(),
                    statsMedianTime = courseStats.medianTime,
                ),
            )

            Success(Unit)
        } catch (exception: Throwable) {
            Failure(exception)
        }
    }

    private fun storeCourseElementSummaries(courseElementSummaries: List<CourseElementSummary>) {
        courseElementSummaries.forEach { courseElementSummary ->
            elementSummaryQueries.insert(
                DbCourseElementSummary(
                    id = courseElementSummary.id.raw,
                    type = courseElementSummary.type.name,
                    name = courseElementSummary.name,
                ),
            )
        }
    }

    override suspend fun checkCourseCanBeOffline(
        courseId: Id<ICourse>,
        language: String,
        freshness: Duration,
    ): Either<Boolean, Throwable> {
        return try {
            // Entries are looked up by course id and language together, so each language has its
            // own answer and its own syncDate.
            courseOfflineCapabilityQueries.get(courseId.raw, language)
                .executeAsOneOrNull()
                ?.takeIf { it.syncDate.isFreshEnough(freshness) }
                ?.let { Success(it.canBeOffline) }
                ?: throw NoSuchElementException()
        } catch (exception: Throwable) {
            Failure(exception)
        }
    }

    override suspend fun storeCourseCanBeOffline(
        courseId: Id<ICourse>,
        language: String,
        canBeOffline: Boolean,
    ): Either<Unit, Throwable> {
        return try {
            // syncDate is stamped with the current time, so checkCourseCanBeOffline measures
            // freshness from this call.
            courseOfflineCapabilityQueries.insert(
                DbCourseOfflineCapability(
                    courseId = courseId.raw,
                    language = language,
                    canBeOffline = canBeOffline,
                    syncDate = Timestamp.now().milliseconds,
                ),
            )

            Success(Unit)
        } catch (exception: Throwable) {
            Failure(exception)
        }
    }
}
