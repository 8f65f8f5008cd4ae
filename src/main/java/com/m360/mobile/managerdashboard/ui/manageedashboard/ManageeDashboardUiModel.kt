/*
 * Holds the manager dashboard's state: a managee header plus exactly one content state, which is
 * items, an error or empty.
 */
package com.m360.mobile.managerdashboard.ui.manageedashboard

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.media.ui.MediaContentImage

public data class ManageeDashboardUiModel(
    val managee: Managee,
    val content: Content,
) {

    public data class Managee(
        val title: String,
        val subtitle: String,
        val image: MediaContentImage,
    )

    /**
     * Because Content is sealed, a when over Items, Error and Empty is exhaustive.
     */
    public sealed class Content

    public data class Items(
        val items: List<DashboardListItemUiModel>,
    ) : Content()

    public data class Error(
        val error: ErrorUiModel,
    ) : Content()

    public data object Empty : Content()
}
