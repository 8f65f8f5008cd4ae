/*
 * Loads courses, offline eligibility, statistics, titles, visibility, best language and import job
 * status, and converts API course payloads into Course in the current content language. Course and
 * stats lookups read the local store first, then fall back to the network and store what it
 * returns. Offline eligibility adds a last read of the store at any age. Bulk loading reads the
 * cache per id and fetches only the misses, in concurrent batches. Titles, visibility, best
 * language and import status come straight from the network and are not stored.
 */
package com.m360.mobile.course.data

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.course.core.entity.CourseTitle
import com.m360.mobile.course.core.entity.ImportJob
import com.m360.mobile.course.data.api.ApiCourse
import com.m360.mobile.course.data.api.ApiCourseExternalContent
import com.m360.mobile.course.data.api.ApiCourseName
import com.m360.mobile.course.data.api.ApiCourseStats
import com.m360.mobile.course.data.api.ApiImportJob
import com.m360.mobile.course.data.api.toCourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.reportFailure
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.data.api.ApiCourseIds
import com.m360.mobile.course.data.api.CourseApi
import com.m360.mobile.course.data.database.CourseDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.isSuccess
import com.m360.mobile.util.extensions.isOffline
import kotlin.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.flatRecover

/**
 * Upper bound on how many course requests getCoursesFromApi runs at once within one chunk.
 */
private const val GET_COURSE_BATCH_SIZE = 10

/**
 * The language passed in drives currentLanguage and is the default when defaultLang is null, and
 * syncedAt is the conversion time. For sourceLang "en" with fr published and de unpublished,
 * availableTranslations is [en, fr]. Elements whose conversion fails are dropped by mapNotNull.
 */
internal fun ApiCourse.toModel(currentContentLanguage: String) = Course(
    id = Id(_id),
    companyId = company._id.toId(),
    authorId = author?.toId(),
    name = name,
    description = description.orEmpty(),
    mainMediaId = mainMedia,
    standardLearningContentMediaId = slcMediaId,
    elements = elements.mapNotNull { it.toModel() },
    externalContent = externalContent?.toModel(),
    isScorm = scorm != null,
    isScormMobileFriendly = when {
        // A SCORM or standard-learning-content course is mobile friendly only when mobileFriendly
        // is true, and null counts as false. Every other course counts as mobile friendly. So
        // scorm set with mobileFriendly null gives false, while a non-SCORM internal course with
        // mobileFriendly false gives true.
        scorm != null -> mobileFriendly ?: false
        type == ApiCourse.Type.standardLearningContent -> mobileFriendly ?: false
        else -> true
    },
    duration = courseDuration?.let { TrainingDuration(it.toFloat(), TrainingDuration.Unit.MINUTE) },
    skills = skills.orEmpty().map { it.toModel() },
    offlinedAt = offlinedAt?.let { Timestamp.fromIso8601String(it) },
    isSocialEnabled = !socialDiscussionDisabled,
    currentLanguage = getCurrentLanguage(currentContentLanguage),
    defaultLanguage = defaultLang ?: currentContentLanguage,
    availableTranslations = listOfNotNull(sourceLang) + translationsLangs.orEmpty()
        .filter { it.published }
        .map { it.lang },
    syncedAt = Timestamp.now(),
    type = type?.mapToType(),
    presentationType = presentationType?.mapToPresentationType() ?: Course.PresentationType.Unknown
)

fun ApiCourseExternalContent.toModel() = Course.ExternalContent(
    externalPlatform = externalPlatform,
    launchUrl = mobileLaunchUrl ?: launchUrl,
)

private fun ApiCourse.ElementSummary.toModel(): CourseElementSummary? {
    // Any exception while building the summary is caught and passed through reportFailure.
    // getOrNull then yields null, so the element is left out instead of failing the whole course.
    val result = try {
        Success(
            CourseElementSummary(
                id = _id.toId(),
                type = collection.toCourseElementType(),
                name = name
            )
        )
    } catch (e: Throwable) {
        Failure(e)
    }
    return result.reportFailure().getOrNull()
}

private fun ApiCourseStats.toModel() = CourseStats(
    success = success,
    views = views,
    medianTime = medianTime,
)

private fun ApiCourse.Skill.toModel() =
    Course.Skill(_id)

/**
 * Keeps the selected language only if it is the default, the source or a published translation.
 * Otherwise it falls back to defaultLang, or an empty string when that is null. With selected
 * "de", defaultLang "en" and an unpublished de translation, the result is "en".
 */
private fun ApiCourse.getCurrentLanguage(selected: String): String {
    if (defaultLang == selected || sourceLang == selected) return selected

    translationsLangs.orEmpty().forEach {
        if (it.published && it.lang == selected) return selected
    }

    return defaultLang.orEmpty()
}

private fun ApiCourseName.toModel() =
    CourseTitle(Id(_id), name)

/**
 * This when and the presentation-type one below are exhaustive expressions over the API enums, so
 * a new API value stops compilation until it is mapped.
 */
private fun ApiCourse.Type.mapToType(): Course.Type =
    when (this) {
        ApiCourse.Type.external -> Course.Type.External
        ApiCourse.Type.`internal` -> Course.Type.Internal
        ApiCourse.Type.scorm -> Course.Type.Scorm
        ApiCourse.Type.standardLearningContent -> Course.Type.StandardLearningContent
    }

private fun ApiCourse.PresentationType.mapToPresentationType(): Course.PresentationType =
    when (this) {
        ApiCourse.PresentationType.multiPage -> Course.PresentationType.MultiPage
        ApiCourse.PresentationType.slideshow -> Course.PresentationType.Slideshow
        ApiCourse.PresentationType.singlePage -> Course.PresentationType.SinglePage
    }

internal fun ApiImportJob.mapToImportJob(): ImportJob =
    ImportJob(status = status?.mapToStatus())

private fun ApiImportJob.Status.mapToStatus(): ImportJob.Status =
    when (this) {
        ApiImportJob.Status.COMPLETE -> ImportJob.Status.Complete
        ApiImportJob.Status.ERROR -> ImportJob.Status.Error
        ApiImportJob.Status.RUNNING -> ImportJob.Status.Running
        ApiImportJob.Status.TIMEOUT -> ImportJob.Status.Timeout
    }

class CachedCourseRepository(
    private val networkSource: CourseApi,
    private val localSource: CourseDao,
    private val localeRepository: LocaleRepository,
) : CourseRepository {

    /**
     * The inline onSuccess returns a cached course directly. Only a miss reaches the network,
     * whose result getCourseFromApi stores.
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
        // Three sources are tried in order. First the local answer within freshness, then the
        // network answer, which is stored per course and language, then the local answer at any
        // age, so a stale value still answers when the network fails.
        return localSource.checkCourseCanBeOffline(courseId, language, freshness).flatRecover {
            networkSource.checkCourseCanBeOffline(courseId, language)
                .map { it.canBeOffline }
                .onSuccess { canBeOffline ->
                    localSource.storeCourseCanBeOffline(courseId, language, canBeOffline)
                }
        }.flatRecover {
            localSource.checkCourseCanBeOffline(courseId, language, Duration.INFINITE)
        }
    }

    override suspend fun getCourseBestLang(courseId: Id<ICourse>, attemptId: Id<IAttempt>?, preferredLang: String): Either<String, Throwable> {
        // The value is treated as a JSON string literal. removeSurrounding strips one pair of
        // double quotes, turning a quoted fr into fr, and leaves the text unchanged unless both
        // quotes are present.
        return networkSource.getBestCourseLang(courseId, attemptId, preferredLang)
            .map { jsonString -> jsonString.removeSurrounding("\"") }
    }

    override suspend fun getCachedCourse(courseId: Id<ICourse>): Either<Course?, Throwable> =
        getCourseFromCache(courseId, Duration.INFINITE).map { it }

    override suspend fun getCourses(
        courseIds: List<Id<ICourse>>,
        freshness: Duration,
    ): Either<Map<Id<ICourse>, Course>, Throwable> {
        // Ids are read from the cache one after another, and only successful reads are kept, with
        // duplicate ids collapsing into one key. For ids A, B and C where only B is cached, A and
        // C go to the API and the result merges them with B.
        val fromCache = courseIds
            .associateWith { id -> getCourseFromCache(id, freshness) }
            .filter { (_, course) -> course.isSuccess() }
        val missingCoursesIds = courseIds - fromCache.keys
        // getOrThrow cannot throw here because the filter kept only successful reads. The cached
        // and fetched key sets are disjoint, so neither overwrites the other.
        return getCoursesFromApi(missingCoursesIds).map { it + fromCache.mapValues { (_, course) -> course.getOrThrow() } }
    }

    private suspend fun getCourseFromCache(courseId: Id<ICourse>, freshness: Duration): Either<Course, Throwable> {
        // ignoreLang follows freshness.isOffline(), and the lookup always passes the current
        // content language.
        return localSource.getCourse(courseId, localeRepository.currentContentLanguage, ignoreLang = freshness.isOffline(), freshness = freshness)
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
            // Ids are deduplicated and split into chunks. Requests inside a chunk run
            // concurrently, and awaitAll finishes the chunk before the next one starts, so 25 ids
            // make batches of 10, 10 and 5. getCourseFromApi stores each success, and combine
            // folds the per-id results into one result.
            courseIds.distinct().chunked(GET_COURSE_BATCH_SIZE).flatMap { list ->
                list.map { id -> async { id to getCourseFromApi(id) } }.awaitAll()
            }.toMap().combine()
        }
    }

    override suspend fun getCourseTitles(courseIds: List<Id<ICourse>>): Either<Map<Id<ICourse>, String>, Throwable> {
        // Duplicates are removed before the request. The response is keyed by raw id strings,
        // which are wrapped back into Id and reduced to the title text.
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

    override suspend fun getCourseStats(courseId: Id<ICourse>, freshness: Duration): Either<CourseStats?, Throwable> {
        // A cached stats entry within freshness returns through the inline onSuccess. Otherwise
        // the API result is stored and returned, and map { it } widens it to the nullable type.
        getCourseStatsFromCache(courseId, freshness)
            .onSuccess {
                return Success(it)
            }
        return getCourseStatsFromApi(courseId).map { it }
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
        networkSource.getImportJobStatus(courseId, language).map { it.mapToImportJob() }
}
