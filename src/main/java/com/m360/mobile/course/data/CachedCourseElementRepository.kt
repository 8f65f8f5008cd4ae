/*
 * Resolves a course element of any type to one CourseElement result, using the local sheet and
 * question stores, the remote element API and the media repository. getCourseElement dispatches on
 * the element type. Sheets, questions and polls share the same three-step fallback, and polls use
 * the question store. Media is delegated to MediaRepository and converted with toCourseElement.
 * getCachedCourseElement searches only local data, and getSheetPDF builds a local destination path
 * before asking the API to download the PDF there.
 */
package com.m360.mobile.course.data

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.course.data.api.CourseElementApi
import com.m360.mobile.course.data.database.QuestionDao
import com.m360.mobile.course.data.database.SheetDao
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.data.LocalMediaContentSource
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import kotlin.time.Duration
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess

/**
 * Maps a Media onto CourseElement.Media. Ids are converted with toId and a null translatedId stays
 * null. The url comes from urlSuffix and the thumbnail from thumbnailUrl.
 */
internal fun Media.toCourseElement() = CourseElement.Media(
    id = id.toId(),
    companyId = companyId,
    translatedMediaId = translatedId?.toId(),
    title = name,
    mediaType = mediaType,
    syncedAt = syncedAt,
    isDownloadable = isDownloadable,
    isConvertedToPdf = convertedToPdf,
    hideSubtitle = hideSubtitle,
    extension = extension,
    thumbnail = thumbnailUrl,
    url = urlSuffix,
)

public class CachedCourseElementRepository(
    private val networkSource: CourseElementApi,
    private val sheetDao: SheetDao,
    private val questionDao: QuestionDao,
    private val mediaRepository: MediaRepository,
    private val localMediaContentSource: LocalMediaContentSource,
) : CourseElementRepository {

    // The when is an expression over every CourseElementType, so a new type must be handled here
    // before the code compiles. For media, the element id is converted with toId before the
    // lookup.
    override suspend fun getCourseElement(
        elementType: CourseElementType,
        elementId: Id<ICourseElement>,
        freshness: Duration,
    ): Either<CourseElement, Throwable> = when (elementType) {
        CourseElementType.SHEET -> getSheet(elementId, freshness)
        CourseElementType.QUESTION -> getQuestion(
            elementId,
            freshness
        )

        CourseElementType.POLL -> getPoll(elementId, freshness)

        CourseElementType.MEDIA -> mediaRepository.getMedia(elementId.toId(), freshness)
            .map { it.toCourseElement() }

        // External content is never looked up and always yields a failure carrying an
        // IllegalArgumentException.
        CourseElementType.EXTERNAL_CONTENT ->
            Failure(IllegalArgumentException("Can't get external course element"))
    }

    // Tries the fresh cache, then the network (storing the result), then the archived cache.
    private suspend fun getSheet(elementId: Id<ICourseElement>, freshness: Duration): Either<CourseElement, Throwable> =
        sheetDao.getSheet(elementId, ignoreLang = false, freshness = freshness)
            .onSuccess {
                // This return inside the onSuccess lambda leaves getSheet itself with the cached
                // sheet, which compiles only because onSuccess takes an inline lambda. The later
                // also and let steps run only when the fresh cache lookup failed.
                return Success(it)
            }
            .also {
                networkSource.getSheet(elementId)
                    .onSuccess { element ->
                        sheetDao.storeSheet(element)
                        return Success(element)
                    }
            }
            .let {
                // Reached only after both the fresh lookup and the network failed. It repeats the
                // cache lookup with ignoreLang = true and the same freshness, and map { it }
                // widens the result to CourseElement.
                sheetDao.getSheet(elementId, ignoreLang = true, freshness = freshness)
                    .map { it }
            }

    private suspend fun getQuestion(
        elementId: Id<ICourseElement>,
        freshness: Duration,
    ): Either<CourseElement, Throwable> = questionDao.getQuestion(
        elementId,
        ignoreLang = false,
        freshness = freshness,
    )
        .onSuccess { return Success(it) }
        .also {
            networkSource.getQuestion(elementId)
                .onSuccess { question ->
                    questionDao.storeQuestion(question)
                    return Success(question)
                }
        }
        .let {
            questionDao.getQuestion(
                elementId,
                ignoreLang = true,
                freshness = freshness,
            ).map { it }
        }

    // Same fallback as getQuestion, except that the network call is getPoll. The poll is stored
    // with storeQuestion and read back through getQuestion, so polls and questions share one local
    // store.
    private suspend fun getPoll(
        elementId: Id<ICourseElement>,
        freshness: Duration,
    ): Either<CourseElement, Throwable> = questionDao.getQuestion(
        elementId,
        ignoreLang = false,
        freshness = freshness,
    )
        .onSuccess { return Success(it) }
        .also {
            networkSource.getPoll(elementId)
                .onSuccess { question ->
                    questionDao.storeQuestion(question)
                    return Success(question)
                }
        }
        .let {
            questionDao.getQuestion(
                elementId,
                ignoreLang = true,
                freshness = freshness,
            ).map { it }
        }

    // Checks local sheets, then local questions, then cached media. Sheets and questions use
    // Duration.INFINITE, so age never excludes them, and ignoreLang = true. The first success
    // returns through the inline onSuccess, and media is converted with toCourseElement.
    override suspend fun getCachedCourseElement(elementId: Id<ICourseElement>): Either<CourseElement, Throwable> =
        sheetDao.getSheet(elementId, ignoreLang = true, freshness = Duration.INFINITE)
            .onSuccess {
                return Success(it)
            }
            .also {
                questionDao.getQuestion(
                    elementId,
                    ignoreLang = true,
                    freshness = Duration.INFINITE,
                ).onSuccess {
                    return Success(it)
                }
            }.let {
                mediaRepository.getCachedMedia(elementId.toId())
                    .map { it.toCourseElement() }
            }

    // The API receives a destination path built from the raw sheet id and fileName. The success
    // value is the returned local file path, or an empty string when the result has no local part.
    override suspend fun getSheetPDF(
        sheetId: Id<ICourseElement>,
        courseId: Id<ICourse>,
        fileName: String,
    ): Either<String, Throwable> =
        localMediaContentSource.getSheetPdfDestinationFilePath(sheetId.raw, fileName).let { destinationFilePath ->
            networkSource.getSheetPDF(sheetId, courseId, destinationFilePath)
                .map { it.local?.filePath ?: "" }
        }
}
