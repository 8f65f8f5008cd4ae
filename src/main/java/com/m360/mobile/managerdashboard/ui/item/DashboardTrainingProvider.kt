/*
 * Supplies sample dashboard rows for composable previews. A single filled training row is built
 * once at file level. Each preview entry either returns it or derives a variant from it with copy,
 * which leaves the shared sample unchanged. The last entry is a loading placeholder instead.
 */
package com.m360.mobile.managerdashboard.ui.item

import androidx.compose.runtime.Composable
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent

/**
 * Fixed identifiers keep the sample stable between preview runs; one is the row id, the other the
 * image's media entity id.
 */
private const val UUID_1 = "fe05ee23-ac3e-49e6-9069-644743424a46"
private const val UUID_2 = "7bfdf240-066a-4f59-811d-29c6fe680281"

/**
 * Sample filled row with an illustration image, two highlighted figures and three tags, each tag
 * using a distinct success, critical or warning color pair; no tag sets an icon, so previews show
 * text-only tags.
 */
private val trainingDefault = DashboardListItemUiModel.Content(
    id = UUID_1,
    title = "Lorem ipsum dolor",
    image = DashboardListItemUiModel.Content.Image.Illustration(
        mediaContent = MediaContent(
            entityId = Id<Any>(UUID_2),
            remote = MediaContent.Remote(
                url = "https://images.example/40?background-color=F22829",
                resizing = null,
                authentication = MediaContent.Remote.Authentication.None,
            ),
            local = null,
        )
    ),
    content = listOf(
        DashboardListItemUiModel.Content.ContentItem(
            highlight = "13",
            content = "representant"
        ),
        DashboardListItemUiModel.Content.ContentItem(
            highlight = "10",
            content = "effectifs"
        )
    ),
    tags = listOf(
        DashboardListItemUiModel.Content.Tag(
            icon = null,
            title = "45 inscrits",
            foregroundColor = Colors.foregroundSuccessDefault,
            backgroundColor = Colors.backgroundSuccessSubtleDefault
        ),
        DashboardListItemUiModel.Content.Tag(
            icon = null,
            title = "12 invités",
            foregroundColor = Colors.foregroundCriticalDefault,
            backgroundColor = Colors.backgroundCriticalSubtleDefault
        ),
        DashboardListItemUiModel.Content.Tag(
            icon = null,
            title = "4 en attente",
            foregroundColor = Colors.foregroundWarningDefault,
            backgroundColor = Colors.backgroundWarningSubtleDefault
        )
    )
)

internal class DashboardTrainingProvider : PreviewParams<DashboardListItemUiModel>(
    object : PreviewParams.Data<DashboardListItemUiModel> {
        @Composable
        override fun value(): DashboardListItemUiModel = trainingDefault
    },
    object : PreviewParams.Data<DashboardListItemUiModel> {
        // Same row with no tags, to preview the layout when the tag list is empty.
        @Composable
        override fun value(): DashboardListItemUiModel = trainingDefault.copy(
            tags = listOf()
        )
    },
    object : PreviewParams.Data<DashboardListItemUiModel> {
        // Same row with no content lines, covering an empty content list.
        @Composable
        override fun value(): DashboardListItemUiModel = trainingDefault.copy(
            content = listOf()
        )
    },
    object : PreviewParams.Data<DashboardListItemUiModel> {
        // Loading placeholder with the default squircle shape.
        @Composable
        override fun value(): DashboardListItemUiModel = DashboardListItemUiModel.Loading()
    },
)
