/*
 * Builds sample discover states and renders each in a themed full-screen preview. The builder
 * functions create fixed Loading placeholders and sections; DiscoverModelProvider lists them in
 * order, and DiscoverScreenPreview receives one entry per preview through its PreviewParameter,
 * taking the model from data.value() and passing it to DiscoverView.
 */
package com.m360.android.catalog.ui.discover

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.catalog.ui.model.DiscoverUiModel
import com.m360.mobile.catalog.ui.model.SlideUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

/**
 * Five Loading placeholders with ids one to five; every call builds a fresh list, so the offline
 * state and both training rows get their own copies.
 */
private fun trainings(): List<DiscoverSectionUiModel.Trainings.Training.Loading> {
    return listOf(
        DiscoverSectionUiModel.Trainings.Training.Loading("1"),
        DiscoverSectionUiModel.Trainings.Training.Loading("2"),
        DiscoverSectionUiModel.Trainings.Training.Loading("3"),
        DiscoverSectionUiModel.Trainings.Training.Loading("4"),
        DiscoverSectionUiModel.Trainings.Training.Loading("5"),
    )
}

/**
 * One carousel, one News row with its see-all button shown, and one MostViewed row without it;
 * drop(3) keeps only placeholders four and five, so the rows differ in length. All three titles
 * use the same string key.
 */
private fun sections(): List<DiscoverSectionUiModel> {
    return listOf(
        DiscoverSectionUiModel.Slides(
            sectionId = DiscoverSectionId.Carousel("Carousel"),
            title = Strings.get("discover_section_trainings_title"),
            slides =
                listOf(
                    SlideUiModel(
                        title = "Slide",
                        mediaContent = MediaContent(Id<Any>(""), null, null),
                        url = "https://example.com/1",
                    ),
                ),
        ),
        DiscoverSectionUiModel.Trainings(
            sectionId = DiscoverSectionId.News,
            title = Strings.get("discover_section_trainings_title"),
            seeAllButtonIsVisible = true,
            trainings =
                trainings(),
        ),
        DiscoverSectionUiModel.Trainings(
            sectionId = DiscoverSectionId.MostViewed,
            title = Strings.get("discover_section_trainings_title"),
            seeAllButtonIsVisible = false,
            trainings =
                trainings().drop(3),
        ),
    )
}

/**
 * Illustration and texts are looked up by resource key through Drawables and Strings.
 */
internal fun empty() =
    DiscoverUiModel.Empty(
        illustration = Drawables.getRes("illustration_discover_empty"),
        title = Strings.get("empty_discover_title"),
        message = Strings.get("empty_discover_message_group"),
        actionTitle = Strings.get("empty_discover_go_back_root_group_action"),
    )

internal fun loading() = DiscoverUiModel.Loading

internal fun error() = DiscoverUiModel.Error(ErrorUiModel.generic)

/**
 * Offline state shows the five Loading placeholders, with loading switched off.
 */
internal fun offline() =
    DiscoverUiModel.OfflineContent(
        trainings = trainings(),
        loading = false,
    )

/**
 * Content state shows the three sample sections, with loading off.
 */
internal fun default() =
    DiscoverUiModel.Content(
        sections = sections(),
        loading = false,
    )

@Composable
fun DiscoverScreenPreview(
    @PreviewParameter(DiscoverModelProvider::class) data: PreviewParams.Data<DiscoverUiModel>,
) {
    M360Theme {
        Surface(Modifier.fillMaxSize()) {
            // All six callback arguments are empty lambdas, so interactions in the preview have no
            // effect.
            DiscoverView(
                data.value(),
                {},
                {},
                {},
                {},
                {},
                {},
            )
        }
    }
}
