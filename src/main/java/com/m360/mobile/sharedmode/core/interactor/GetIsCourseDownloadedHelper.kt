/*
 * Reports whether a course is available offline for the signed-in user by combining three lookups:
 * the course's offline-content record, the account user, and the cached shared-mode content of the
 * user's company. The course counts as downloaded when the user's id is in its downloadedBy list
 * or when the course is one of the workspace's visible courses.
 */
package com.m360.mobile.sharedmode.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.util.getOrDefault
import kotlin.time.Duration
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class GetIsCourseDownloadedHelper(
    private val accountRepository: AccountRepository,
    private val offlineContentRepository: OfflineContentRepository,
    private val sharedModeRepository: SharedModeRepository,
) {
    suspend fun isDownloaded(courseId: String): Boolean {
        val offlineContentsResult = offlineContentRepository.get(id = courseId)
        val accountUserResult = accountRepository.getAccountUser(Duration.INFINITE)
        // Both results are read before they are combined, and if either gives no value the whole
        // answer falls back to false.
        return offlineContentsResult.flatMap { offlineContents ->
            accountUserResult.map { accountUser ->
                val companyId = accountUser.companyId

                val isDownloadedByUser = offlineContents.downloadedBy.contains(accountUser.id)
                // If the company has no cached content, the course list falls back to empty, so
                // only the downloadedBy check decides.
                val isCourseInTheWorkspace =
                    sharedModeRepository.getCachedContent(companyId.raw)
                        .map { sharedModeContent ->
                            sharedModeContent.visibleCourses.map { it.id }
                        }
                        .getOrDefault(defaultValue = emptyList())
                        .contains(courseId)

                isDownloadedByUser || isCourseInTheWorkspace
            }
        }.getOrDefault(defaultValue = false)
    }
}
