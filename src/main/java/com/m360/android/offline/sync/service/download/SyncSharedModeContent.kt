/*
 * Syncs a company's shared-mode content to the device and then cleans up offline content. update
 * fetches the content list for the signed-in account's company and passes it to download. download
 * stores visible users and groups in chunks, then starts course and program downloads in parallel
 * through DownloadCenter. The per-item outcomes are merged into one Result before cleanup runs.
 * Each update step runs only if the step before it succeeded.
 */
package com.m360.android.offline.sync.service.download

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.amplitude.OfflineAnalytics
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.group.core.boundary.GroupRepository
import com.m360.android.core.offline.core.boundary.SharedModeAccountRepository
import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.android.core.offline.core.entity.SharedModeContents
import com.m360.android.core.offline.core.entity.SharedModeCourse
import com.m360.android.core.offline.core.entity.SharedModeSession
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.utils.Freshness
import com.m360.android.offline.download.DownloadCenter
import com.m360.android.offline.sync.core.interactor.util.CleanOfflineContent
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.util.extensions.combine
import com.m360.mobile.util.getOrThrow

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class SyncSharedModeContent @Inject constructor(
    private val programRepository: ProgramRepository,
    private val accountRepository: AccountRepository,
    private val shareModeAccountRepository: SharedModeAccountRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val courseRepository: CourseRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val downloadCenter: DownloadCenter,
    private val cleanOfflineContent: CleanOfflineContent,
    private val deleteOfflineCourse: DeleteOfflineCourse,
    private val analytics: OfflineAnalytics,
) {

    /** Downloads the shared mode contents of the account's company, then cleans the offline content */
    suspend fun update(): Result<List<Any>> = accountRepository.getAccountUser()
        .mapCatching { accountUser -> sharedModeRepository.getContent(accountUser.companyId, Freshness.NOW).getOrThrow() }
        .mapCatching { contents -> download(contents).getOrThrow() }
        .mapCatching { cleanOfflineContent.clean().getOrThrow() }

    /**
     * The four steps run one after another, from left to right. Their per-chunk and per-item
     * results are joined into one list, and combine merges that list into a single Result.
     */
    private suspend fun download(contents: SharedModeContents): Result<List<Unit>> = (
        storeUsers(contents) +
            storeGroups(contents) +
            launchProgramsDownload(contents) +
            launchCoursesDownload(contents)
    ).combine()

    private suspend fun storeUsers(
        contents: SharedModeContents,
    ): List<Result<Unit>> = withContext(Dispatchers.IO) {
        // Ids are sent in batches of ID_LIST_SIZE_LIMIT. For example, 250 ids make three requests
        // of 100, 100 and 50.
        contents.visibleUserIds.chunked(ID_LIST_SIZE_LIMIT).map { usersIds ->
            val sharedModeAccountUsersRequestResult = shareModeAccountRepository.getSharedModeUsers(usersIds, contents.companyId, Freshness.NOW)
                .combine().map { }
            // The full-user request runs even when the shared-mode request for the same chunk has
            // failed.
            val fullUsersRequestResult = userRepository.getUsers(usersIds.toSet(), Freshness.NOW).combine()
                .map { }
            // The shared-mode failure takes priority. The full-user result counts only when the
            // shared-mode request succeeded.
            val result = if (sharedModeAccountUsersRequestResult.isSuccess) {
                runCatching { fullUsersRequestResult.getOrThrow() }
            } else {
                sharedModeAccountUsersRequestResult
            }
            result
        }
    }

    /**
     * This function is not suspending and does not switch dispatcher, so the group requests run on
     * the caller's context.
     */
    private fun storeGroups(
        contents: SharedModeContents,
    ): List<Result<Unit>> = contents.visibleGroups.chunked(ID_LIST_SIZE_LIMIT).map { groups ->
        groupRepository.getGroups(groups.map { it.id }, Freshness.NOW).combine().map { }
    }

    private suspend fun launchCoursesDownload(
        contents: SharedModeContents,
    ): List<Result<Unit>> {
        // DownloadCenter is told the total course count before any course download starts.
        downloadCenter.beginCourseSharedModeSync(contents.visibleCourses.size)

        // Each course starts in GlobalScope so all of them run concurrently. Awaiting in list
        // order keeps the results in the same order as visibleCourses.
        return contents.visibleCourses
            .map { course -> GlobalScope.async { launchCourseDownload(course) } }
            .map { it.await() }
    }

    private suspend fun launchCourseDownload(course: SharedModeCourse): Result<Unit> = runCatching {
        // The starting state is re-evaluated step by step. It can go from DOWNLOADED to
        // DOWNLOADABLE, and from DOWNLOADABLE or UNKNOWN to DOWNLOADING, so one call can delete,
        // re-download and subscribe.
        var courseDownloadStatus = downloadCenter.getCourseDownloadStatus(course.id)
        // failure is acceptable: an error or an up-to-date course only gets refreshed
        if (courseDownloadStatus == DownloadState.DOWNLOADED) {
            // Success means the course was judged outdated and deleted, so it is downloaded again
            // below.
            val removeOutdatedCourseRequestResult = removeOutdatedCourse(course)
            if (removeOutdatedCourseRequestResult.isSuccess) {
                courseDownloadStatus = DownloadState.DOWNLOADABLE
            }
            // A failure means the course was up to date or could not be deleted. The copy is kept,
            // re-flagged as shared and refreshed instead.
            if (removeOutdatedCourseRequestResult.exceptionOrNull() != null) {
                courseRepository.setSharedModeFlag(course.id, true)
                downloadCenter.refreshCourse(course.id)
            }
        }

        if (courseDownloadStatus == DownloadState.DOWNLOADABLE || courseDownloadStatus == DownloadState.UNKNOWN) {
            downloadCenter.downloadCourse(course.id, null, false)
            courseDownloadStatus = DownloadState.DOWNLOADING
        }

        if (courseDownloadStatus == DownloadState.DOWNLOADING) {
            downloadCenter.subscribeCourseSharedModeCallback(course.id)
        }
        // This event is logged for every course that gets this far, whatever its state.
        analytics.onOfflineCourseDownload(isShared = true)
    }

    private suspend fun removeOutdatedCourse(course: SharedModeCourse): Result<Boolean> {
        // When the course is not outdated, require throws, and the early return turns that into a
        // failure.
        val outdatedRequest = runCatching { require(isOutdated(course)) { "Course is up-to-date" } }
        outdatedRequest.onFailure { return Result.failure(it) }

        return runCatching {
            // The shared-mode flag is cleared before the forced delete.
            courseRepository.setSharedModeFlag(course.id, false)
            deleteOfflineCourse.forceDelete(course.id).getOrThrow()
        }
    }

    /**
     * Returns true when there is no local offline course or date, or when the local date is after
     * the content's date. For example, local 10:00 against content 09:00 gives true.
     */
    private fun isOutdated(course: SharedModeCourse): Boolean {
        val offlinedAt = courseRepository.getOfflineCourse(course.id)?.offlinedAt
        return offlinedAt?.isAfter(course.offlinedAt) ?: true
    }

    private suspend fun launchProgramsDownload(
        contents: SharedModeContents,
    ): List<Result<Unit>> {
        // Mirrors launchCoursesDownload, using visibleSessions as the programs to download.
        downloadCenter.beginProgramSharedModeSync(contents.visibleSessions.size)

        return contents.visibleSessions
            .map { session -> GlobalScope.async { launchProgramDownload(session) } }
            .map { it.await() }
    }

    /**
     * Same flow as launchCourseDownload, but only DOWNLOADABLE starts a download. UNKNOWN is not
     * handled here.
     */
    private fun launchProgramDownload(session: SharedModeSession): Result<Unit> = runCatching {
        var programDownloadStatus = downloadCenter.getProgramDownloadStatus(session.id)
        // failure is acceptable: an error or an up-to-date program only gets refreshed
        if (programDownloadStatus == DownloadState.DOWNLOADED) {
            val removeOutdatedProgramRequestResult = removeOutdatedProgram(session)
            if (removeOutdatedProgramRequestResult.isSuccess) {
                programDownloadStatus = DownloadState.DOWNLOADABLE
            }
            if (removeOutdatedProgramRequestResult.exceptionOrNull() != null) {
                programRepository.setSharedModeFlag(session.id, true)
                refreshProgram(session)
            }
        }

        if (programDownloadStatus == DownloadState.DOWNLOADABLE) {
            downloadCenter.downloadProgram(session.id, null, false)
            programDownloadStatus = DownloadState.DOWNLOADING
        }
        if (programDownloadStatus == DownloadState.DOWNLOADING) {
            downloadCenter.subscribeProgramSharedModeCallback(session.id)
        }
        analytics.onOfflineProgramDownload(isShared = true)
    }

    /**
     * Fails early when the program is up to date. Otherwise it clears the shared flag and deletes
     * the program through DownloadCenter.
     */
    private fun removeOutdatedProgram(session: SharedModeSession): Result<Unit> = runCatching {
        require(isOutdated(session)) { "Program is up-to-date" }
        programRepository.setSharedModeFlag(session.id, false)
        downloadCenter.deleteProgram(session.id)
    }

    /**
     * Returns true when no offlined date is stored, or when the stored date is after
     * session.offlinedAt.
     */
    private fun isOutdated(session: SharedModeSession): Boolean =
        programRepository.getOfflinedDate(session.id)?.isAfter(session.offlinedAt) ?: true

    /**
     * The session's users and groups are stored first, and only then does DownloadCenter refresh
     * the program.
     */
    private fun refreshProgram(session: SharedModeSession): Unit =
        programRepository.setSharedModeData(session.id, session.users, session.groups)
        .also { downloadCenter.refreshProgram(session.id) }

    companion object {

        /**
         * The maximum number of ids in each user or group request.
         */
        private const val ID_LIST_SIZE_LIMIT = 100
    }
}
