/*
 * Decides whether a Rustici course should be kept on the device for offline use, and downloads and
 * records it. shouldDownloadCourse combines four Either checks: import status, offline
 * eligibility, whether the account user already has a stored record, and whether the version
 * differs. downloadCourse fetches the course zip first. It then refreshes version and
 * configuration on the current user's stored records, and finally creates a record for that user
 * from a fresh attempt. Every step is chained with flatMap, so the first Failure stops the chain
 * and becomes the result. Online versions and the zip file are always requested for the current
 * content language.
 */
package com.m360.mobile.rustici.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.rustici.data.OnlineRusticiRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map
import com.m360.mobile.util.mapFirst

/**
 * Keeps no state of its own; each call reads the account user and content language again from the
 * injected repositories.
 */
class CourseContentDownloader(
    private val onlineRusticiRepository: OnlineRusticiRepository,
    private val offlineRusticiRepository: OfflineRusticiRepository,
    private val mediaContentRepository: MediaContentRepository,
    private val accountRepository: AccountRepository,
    private val courseRepository: CourseRepository,
    private val localeRepository: LocaleRepository,
    private val attemptStarter: RusticiAttemptStarter,
    private val courseImportStatusChecker: CourseImportStatusChecker,
) {
    // All checks run first; the course is downloaded when it is imported, can be offline
    // and is either missing for the current user or outdated.
    suspend fun shouldDownloadCourse(
        courseId: String,
    ): Either<Boolean, Throwable> {
        // All four checks run before any result is inspected, so every repository call happens
        // even when an earlier check failed. The flatMap chain below then reports the first
        // Failure in the order import, offline, downloaded, outdated. The same string is converted
        // by toId into the Id type each helper expects.
        val importResult = isCourseImported(courseId.toId())
        val offlineResult = isCourseAvailableOffline(courseId.toId())
        val downloadedResult = isCourseDownloadedByCurrentUser(courseId.toId())
        val outdatedResult = isCourseOutdated(courseId.toId())
        // Example: imported, offline-capable, already downloaded and same version gives true &&
        // true && (false || false) = false. A newer online version makes the last term true, so
        // the whole result becomes true.
        return importResult.flatMap { courseImported ->
            offlineResult.flatMap { offlineAvailable ->
                downloadedResult.flatMap { isDownloaded ->
                    outdatedResult.map { isOutdated ->
                        offlineAvailable && courseImported && (!isDownloaded || isOutdated)
                    }
                }
            }
        }
    }

    /**
     * Only records whose userId matches the account user count. A course stored for another user
     * on the device still reads as not downloaded.
     */
    private suspend fun isCourseDownloadedByCurrentUser(
        courseId: Id<RusticiCourse>,
    ): Either<Boolean, Throwable> =
        accountRepository.getAccountUser().map { it.id }.flatMap { userId ->
            offlineRusticiRepository.getCourses(courseId).map { courses ->
                courses.any { it.userId == userId }
            }
        }

    private suspend fun isCourseImported(
        courseId: Id<ICourse>,
    ): Either<Boolean, Throwable> = courseImportStatusChecker.isImportComplete(courseId)

    private suspend fun isCourseAvailableOffline(
        courseId: Id<ICourse>,
    ): Either<Boolean, Throwable> {
        // The check is made for the current content language. The freshness argument is passed as
        // Duration.ZERO.
        return courseRepository.checkCourseCanBeOffline(
            courseId = courseId,
            language = localeRepository.currentContentLanguage,
            freshness = Duration.ZERO,
        )
    }

    // Compares the online version with the lowest locally stored version.
    private suspend fun isCourseOutdated(
        courseId: Id<RusticiCourse>,
    ): Either<Boolean, Throwable> =
        onlineRusticiRepository.getCoursesVersion(
            listOf(courseId),
            localeRepository.currentContentLanguage
        ).flatMap { onlineVersions ->
            val onlineVersion = onlineVersions.firstOrNull()?.second
            // The lowest version is taken across the records of every user, not only the current
            // one.
            offlineRusticiRepository.getCourses(courseId).map { courses ->
                val offlineVersion = courses.minByOrNull { it.version }?.version

                // Example: online version 3 with stored records at versions 2 and 3 gives a
                // minimum of 2, so the course is outdated. With no stored records, offlineVersion
                // is null and the result is true. An empty online list leaves onlineVersion null,
                // which differs from any stored version.
                offlineVersion == null || (onlineVersion != offlineVersion)
            }
        }

    /**
     * For each stored record of the current user, the configuration is fetched again and the
     * record is saved with the online version. A record keeps its old version when the online list
     * is empty. The result holds one entry per saved record and is empty when the user has none.
     * The per-record results are merged with combine.
     */
    suspend fun updateExistingCourses(courseId: Id<RusticiCourse>): Either<List<Unit>, Throwable> =
        onlineRusticiRepository.getCoursesVersion(
            listOf(courseId),
            localeRepository.currentContentLanguage
        ).flatMap { onlineVersions ->
            val onlineVersion = onlineVersions.firstOrNull()?.second
            // Records are filtered by the account user, so other users' copies keep their old
            // version and configuration.
            offlineRusticiRepository.getCourses(courseId).flatMap { courses ->
                accountRepository.getAccountUser().map { it.id }.flatMap { userId ->
                    courses.filter { it.userId == userId }.map { course ->
                        getCourseConfiguration(
                            course.attemptId,
                            course.userId,
                            course.courseId.raw,
                            course.registrationId
                        )
                            .flatMap { configuration ->
                                offlineRusticiRepository.saveCourse(
                                    course.copy(
                                        version = onlineVersion ?: course.version,
                                        configuration = configuration
                                    )
                                )
                            }
                    }.combine()
                }
            }
        }

    /**
     * If the account user already has a record and overridesExistingCourse is false, this returns
     * Success(Unit) without starting an attempt. Otherwise it runs these steps in order: start a
     * new attempt, fetch its configuration, read the online version, then save a new record.
     */
    suspend fun createCurrentUserCourse(
        attemptContext: AttemptContext,
        overridesExistingCourse: Boolean = false,
    ): Either<Unit, Throwable> =
        accountRepository.getAccountUser().map { it.id }.flatMap { userId ->
            offlineRusticiRepository.getCourses(attemptContext.courseId.raw.toId())
                .flatMap { courses ->
                    if (courses.any { it.userId == userId } && !overridesExistingCourse) {
                        Success(Unit)
                    } else {
                        // The account user is read a second time here. This inner userId shadows
                        // the outer one and is the id stored in the new record.
                        startAttempt(attemptContext).flatMap { attempt ->
                            accountRepository.getAccountUser().map { it.id }
                                .flatMap { userId ->
                                    getCourseConfiguration(
                                        attemptId = attempt.id,
                                        userId = userId,
                                        courseId = attemptContext.courseId.raw,
                                        registrationId = attempt.rusticiEngine?.registrationId,
                                    ).flatMap { configuration ->
                                        getCourseVersion(
                                            attemptContext.courseId,
                                            localeRepository.currentContentLanguage,
                                        ).flatMap { version ->
                                            saveCourse(
                                                id = attemptContext.courseId.raw,
                                                userId = userId,
                                                attempt = attempt,
                                                version = version,
                                                configuration = configuration
                                            )
                                        }
                                    }
                                }
                        }
                    }
                }
        }

    /**
     * A new record starts with runtimeXml set to null. Its registration id and media id come from
     * the attempt that was just started.
     */
    private suspend fun saveCourse(
        id: String,
        userId: Id<IUser>,
        attempt: Attempt,
        version: Int,
        configuration: String?,
    ): Either<Unit, Throwable> = offlineRusticiRepository.saveCourse(
        RusticiCourse(
            courseId = id.toId(),
            standardLearningContentMediaId = attempt.standardLearningContentMediaId!!,
            registrationId = attempt.rusticiEngine!!.registrationId,
            attemptId = attempt.id,
            userId = userId,
            configuration =  configuration,
            runtimeXml = null,
            version = version
        )
    )

    /**
     * Converts the starter's two response cases into Either, so the attempt can be chained with
     * flatMap.
     */
    private suspend fun startAttempt(attemptContext: AttemptContext): Either<Attempt, Throwable> {
        return when (
            val response = attemptStarter.execute(
                RusticiAttemptStarter.Request.FromScratch(attemptContext)
            )
        ) {
            is RusticiAttemptStarter.Response.Failure ->
                Failure(response.error)

            is RusticiAttemptStarter.Response.Success ->
                Success(response.attempt)
        }
    }
    /**
     * Without an attempt id, no request is made. The result is Success(null), and the record is
     * saved with no configuration.
     */
    private suspend fun getCourseConfiguration(
        attemptId: Id<IAttempt>?,
        userId: Id<IUser>,
        courseId: String,
        registrationId: String?,
    ): Either<String?, Throwable> {
        // mapFirst widens the success type to String? so both branches return the same Either
        // type.
        return when (attemptId) {
            null ->
                Success(null)

            else ->
                onlineRusticiRepository.getCourseConfiguration(
                    attemptId = attemptId,
                    userId = userId,
                    courseId = courseId.toId(),
                    registrationId = registrationId,
                ).mapFirst { it as String? }
        }
    }

    /**
     * Stored records are updated and the current user's record is created only after the zip
     * download succeeds. On success the caller gets the downloaded MediaContent, not the record
     * results.
     */
    suspend fun downloadCourse(
        attemptContext: AttemptContext,
        courseId: String
    ): Either<MediaContent,Throwable> {
        return downloadCourseContentZipFile(courseId)
            .flatMap { mediaContent ->
                updateExistingCourses(courseId = courseId.toId())
                    .flatMap { createCurrentUserCourse(attemptContext = attemptContext) }
                    .map { mediaContent }
            }
    }

    /**
     * Resolves the zip media for the course in the current content language, then downloads it
     * through the same repository.
     */
    suspend fun downloadCourseContentZipFile(
        courseId: String
    ): Either<MediaContent, Throwable> {
        val media = mediaContentRepository.getRusticiCourseZipFile(
            courseId = courseId,
            lang = localeRepository.currentContentLanguage
        )
        return mediaContentRepository.downloadMediaContent(media)
    }

    /**
     * Requests the version for this single course and converts the second value of the first
     * returned pair with toInt.
     */
    private suspend fun getCourseVersion(
        courseId: Id<ICourse>,
        lang: String,
    ): Either<Int, Throwable> =
        onlineRusticiRepository.getCoursesVersion(
        listOf(courseId.raw.toId()),
        lang
    ).map { it.first().second.toInt() }
}
