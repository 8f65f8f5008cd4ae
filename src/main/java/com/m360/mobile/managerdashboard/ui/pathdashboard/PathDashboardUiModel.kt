/*
 * Represents the path dashboard state as loaded Content or an Error, which share stats, the
 * training header and a send flag. Content adds list items and remindable users, and Error adds an
 * ErrorUiModel. Because isSendEnabled defaults to true for Content and false for Error, callers
 * that omit it enable sending only when content loaded.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.media.ui.MediaContentImage

sealed class PathDashboardUiModel {

    abstract val stats: List<Pair<String, String>>

    abstract val training: Training

    abstract val isSendEnabled: Boolean

    data class Content(
        override val stats: List<Pair<String, String>>,
        override val training: Training,
        val items: List<DashboardListItemUiModel>,
        val reminders: List<RemindableUser>,
        override val isSendEnabled: Boolean = true
    ) : PathDashboardUiModel()

    data class Error(
        override val stats: List<Pair<String, String>>,
        override val training: Training,
        val error: ErrorUiModel,
        override val isSendEnabled: Boolean = false
    ) : PathDashboardUiModel()

    /**
     * The selected and enabled flags are separate; a null status means no tag is shown.
     */
    data class RemindableUser(
        val id: String,
        val title: String,
        val subtitle: String,
        val image: DashboardListItemUiModel.Content.Image,
        val status: DashboardListItemUiModel.Content.Tag?,
        val selected: Boolean,
        val enabled: Boolean
    )

    data class Training(
        val title: String,
        val image: MediaContentImage
    )
}
