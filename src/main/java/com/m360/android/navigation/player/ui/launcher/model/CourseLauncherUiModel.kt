/*
 * Holds everything the launcher screen shows about one course: media, description, statistics,
 * navigation items, attempt progress, mobile flag, download state and cover. It turns itself into
 * the screen's list rows by handing itself to CourseLauncherUiModelMapper, which decides which of
 * those values become visible rows.
 */
package com.m360.android.navigation.player.ui.launcher.model

import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.network.api.Api
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.design.Image
import com.m360.android.navigation.player.core.entity.AttemptProgress
import com.m360.android.navigation.player.core.entity.NavItem
import com.m360.android.navigation.player.ui.launcher.view.recycler.views.CoverViewUiModel

data class CourseLauncherUiModel(
    val mainMedia: Media?,
    val videoThumbnailImage: Image?,
    val courseDescription: String?,
    val courseDuration: Int?,
    val medianTimeInMs: Double?,
    val successRate: Double?,
    val courseElements: List<NavItem>,
    val attemptProgress: AttemptProgress,
    val currentAttemptTime: Long,
    val mobileFriendly: Boolean,
    val downloadState: DownloadState,
    val coverViewUiModel: CoverViewUiModel,
) {
    /**
     * A new mapper is built on each call, so the repository and API passed here only affect this
     * result's strings and base URL.
     */
    internal fun getDataItems(resourceRepository: ResourcesRepository, api: Api): List<DataItem> {
        return CourseLauncherUiModelMapper(resourceRepository, api).map(this)
    }
}
