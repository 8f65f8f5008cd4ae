/*
 * Syncs the content that shared mode makes visible onto the device. It fetches that content,
 * refreshes group and user data with their images, and starts or resumes offline course downloads.
 * invoke blocks the calling thread through runBlocking and returns early with an empty success
 * when shared mode is off. Otherwise it chains the account lookup, the content fetch and sync, so
 * that a failure at any step skips the steps after it. The three inner helpers each return a list
 * of per-chunk or per-course results, which sync flattens and combines into one result.
 */
package com.m360.mobile.sharedmode.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIdSet
import com.m360.mobile.id.toIds
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.offline.analytics.OnOfflineCourseDownloadEvent
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.sharedmode.core.entity.SharedModeCourse
import com.m360.mobile.sharedmode.util.DownloadCenter
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import kotlin.time.Duration
import kotlinx.coroutines.runBlocking
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.fold
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.map

class SyncSharedModeContentInteractor(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val courseRepository: CourseRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val mediaContentRepository: MediaContentRepository,
    private val downloadCenter: DownloadCenter,
    private val analytics: AnalyticsManager,
) {

    /**
     * Inner helper instances, so each one can reach the outer class's repositories, download
     * center and analytics.
     */
    private val syncGroups = SyncGroupsHelper()
    private val syncUsers = SyncUsersHelper()
    private val syncCourses = SyncCoursesHelper()

    operator fun invoke(): Either<
            List<Unit>,
            Throwable
            > = runBlocking {
        // Shared mode being off is not an error: callers get a success with no results, and
        // nothing is fetched.
        if (!sharedModeRepository.isSharedModeActivated()) {
            return@runBlocking Success(emptyList())
        }

        accountRepository.getAccountUser()
            .flatMap { accountUser ->
                sharedModeRepository.getContent(accountUser.companyId.raw, Duration.ZERO)
            }
            .flatMap {
                sync(it)
            }
    }

    /**
     * listOf evaluates its arguments left to right, so groups sync first, then users, and course
     * downloads start only after every group and user chunk has finished.
     */
    private suspend fun sync(contents: SharedModeContent) =
        listOf(
            syncGroups(contents.visibleGroupIds),
            syncUsers(contents.companyId, contents.visibleUserIds),
            syncCourses(contents.visibleCourses),
        ).flatten().combine()

    private inner class SyncCoursesHelper {

        @Suppress("REDUNDANT_SUSPEND_MODIFIER")
        suspend operator fun invoke(courses: List<SharedModeCourse>) =
            downloadCenter.beginCourseSharedModeSync(courses.size).let {
                courses.map {
                    launchCourseDownload(it)
                }
            }

        private suspend fun launchCourseDownload(course: SharedModeCourse): Either<
                Unit,
                Throwable
                > =
            Either.safeCall {

                var state = downloadCenter.getCourseDownloadState(course.id)

                // If course is outdated, delete and re-download.
                if (state == DownloadState.DOWNLOADED) {
                    // An up-to-date course makes removeOutdatedCourse fail, so its state stays
                    // DOWNLOADED and it is neither downloaded nor subscribed. Only a successful
                    // delete moves it on to downloading.
                    removeOutdatedCourse(course).onSuccess { state = DownloadState.DOWNLOADABLE }
                }

                // Download.
                if (state == DownloadState.DOWNLOADABLE || state == DownloadState.UNKNOWN) {
                    downloadCenter.downloadCourse(course.id)
                    // The state is set locally so the next check subscribes to the download just
                    // started. A course that was already DOWNLOADING also reaches the
                    // subscription.
                    state = DownloadState.DOWNLOADING
                }

                // Hook callback.
                if (state == DownloadState.DOWNLOADING) {
                    downloadCenter.subscribeCourseSharedModeCallback(course.id)
                }

                // Logged for every course that gets this far without an exception, including
                // courses that were left as they were.
                analytics.logEvent(OnOfflineCourseDownloadEvent(isSharedMode = true))
            }

        private suspend fun removeOutdatedCourse(course: SharedModeCourse) =
            Either.safeCall {
                if (!isOutdated(course)) {
                    // Throwing turns an up-to-date course into a failure, which makes the
                    // following flatMap skip the delete.
                    throw IllegalArgumentException("Course is up-to-date")
                }
            }.flatMap {
                downloadCenter.deleteCourse(course.id)
            }

        // A course whose dates cannot be compared is treated as outdated.
        private suspend fun isOutdated(course: SharedModeCourse) = courseRepository
            .getCachedCourse(course.id.toId())
            .flatMap {
                // A failed cache lookup also ends in onSecond, so it too marks the course as
                // outdated.
                Either.safeCall {
                    // Example: a cached offlinedAt of 1000 against a shared-mode offlinedAt of
                    // 2000 gives true, so the course is deleted and downloaded again. A null
                    // cached course or a null date throws here instead.
                    it?.offlinedAt!!.milliseconds < course.offlinedAt!!.milliseconds
                }
            }
            .fold(
                onFirst = {
                    it
                },
                onSecond = {
                    true
                }
            )
    }

    private inner class SyncGroupsHelper {

        @Suppress("REDUNDANT_SUSPEND_MODIFIER")
        suspend operator fun invoke(groupIds: List<String>) =
            groupIds.chunked(ID_LIST_SIZE_LIMIT).map {

                // Ids are sent at most ID_LIST_SIZE_LIMIT at a time, so 250 ids give requests of
                // 100, 100 and 50, and each chunk yields its own result.
                val get = groupRepository.getGroups(it.toIds(), Duration.ZERO)

                val download = get.flatMap { result ->
                    result.values.map { group ->
                        mediaContentRepository.downloadMediaThumbnail(
                            mediaContentRepository.getGroupImage(group.id, group.companyId)
                        )
                    }.combine()
                }

                // The downloaded thumbnails are dropped, and each chunk reports only Unit or its
                // failure.
                download.flatMap { Either.first(Unit) }
            }
    }

    private inner class SyncUsersHelper {

        @Suppress("REDUNDANT_SUSPEND_MODIFIER")
        suspend operator fun invoke(companyId: String, userIds: List<String>) =
            userIds.chunked(ID_LIST_SIZE_LIMIT).map { ids ->

                accountRepository.getAccountUsers(
                    ids.toIds(),
                    companyId.toId(),
                    Duration.ZERO
                ).combine().flatMap {
                    // Account users are fetched first only as a gate: their data is discarded, and
                    // a failure there skips the user fetch and portrait downloads for this chunk.
                    userRepository.getUsers(ids.toIdSet(), Duration.ZERO).combine().flatMap {
                        it.values.map { user ->
                            mediaContentRepository.downloadMediaThumbnail(mediaContentRepository.getUserPortrait(user.id))
                        }.combine()
                    }
                }.flatMap { Either.first(Unit) }
            }
    }

    companion object {
        /**
         * Largest number of ids sent in a single group or user request.
         */
        private const val ID_LIST_SIZE_LIMIT = 100
    }
}
