/*
 * Screen states pushed to the view: Loading, Error wrapping an ErrorUiModel, or Content combining
 * the header, refresh flag, agenda rows and feed.
 */
package com.m360.android.navigation.program.main.model

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.util.ui.Image

sealed class ProgramUiModel {
    object Loading : ProgramUiModel()
    /**
     * Carries header display data, optional actions and about section, and the download state.
     */
    data class Header(
        val programId: String,
        val programImage: Image,
        val programName: String,
        val authorName: String,
        val userCountText: String,
        val someUserImages: List<Image>,
        val programAction: ProgramActions?,
        val downloadState: DownloadState,
        val about: AboutProgram?,
    )
    data class Error(val error: ErrorUiModel) : ProgramUiModel()

    /**
     * The states the header's download view shows.
     */
    enum class DownloadUiModel { DOWNLOADING, ERROR_WHILE_DOWNLOADING, DOWNLOADED }
    /**
     * agenda is List<Any>, so rows of different types can be mixed and renderers must check each
     * item's type.
     */
    data class Content(
        val header: Header,
        val isRefreshing: Boolean,
        val agenda: List<Any>,
        val feed: FeedUiModel,
    ) : ProgramUiModel()
}
