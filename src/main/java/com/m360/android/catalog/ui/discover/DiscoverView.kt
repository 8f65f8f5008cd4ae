/*
 * Renders the catalog discover screen in Compose: a search input sits above content that is chosen
 * by the state of a DiscoverUiModel, all inside a pull-to-refresh container. DiscoverView hands
 * each state to a private composable. Online and offline content both go through DiscoverSections,
 * which lays out slide carousels and training rows in a lazy column, and DiscoverSection builds
 * each training row. User actions leave only through the callbacks passed into DiscoverView, and
 * onRefresh serves the pull gesture, the offline header retry and the error retry alike.
 */
package com.m360.android.catalog.ui.discover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.m360.android.catalog.R
import com.m360.android.catalog.ui.discover.components.DiscoverSlideSection
import com.m360.android.catalog.ui.discover.components.DiscoverTrainingCard
import com.m360.android.catalog.ui.discover.components.OfflineHeader
import com.m360.android.catalog.ui.discover.components.SearchInput
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.design.compose.training.TrainingsSection
import com.m360.android.design.extensions.accessibilityId
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.catalog.ui.model.DiscoverUiModel
import com.m360.mobile.catalog.ui.model.SlideUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.TrainingUiModel

@Composable
fun DiscoverView(
    uiModel: DiscoverUiModel,
    onSearchSelected: () -> Unit,
    onTraining: (TrainingUiModel) -> Unit,
    onCarouselNavigation: (url: String) -> Unit,
    onSeeAll: (sectionUiModel: DiscoverSectionUiModel.Trainings) -> Unit,
    onRedirectToHomeGroup: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the online content can be refreshing
    val isRefreshing = (uiModel as? DiscoverUiModel.Content)?.loading ?: false
    // The indicator reports refreshing only while Content.loading is true. Every other state,
    // Loading included, reports false.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = onRefresh
    )
    // Slides with a null url are dropped, so tapping them calls nothing. The remember key keeps
    // one lambda instance across recompositions until onCarouselNavigation itself changes.
    val onCarousel: (SlideUiModel) -> Unit = remember(onCarouselNavigation) {
        { slide -> slide.url?.let(onCarouselNavigation) }
    }
    // The pull modifier sits on the outer Box, and the indicator is drawn after the column so it
    // overlays the column at top centre.
    Box(modifier.pullRefresh(pullRefreshState), Alignment.TopStart) {
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            SearchInput(
                onSearchSelected = onSearchSelected,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )

            // Exactly one branch renders below the search input. Loading is matched as a single
            // object, and the other states are matched by type.
            when (val content = uiModel) {
                is DiscoverUiModel.Content -> {
                    DiscoverSections(
                        sections = content.sections,
                        onTraining = onTraining,
                        onSeeAll = onSeeAll,
                        onCarousel = onCarousel
                    )
                }

                is DiscoverUiModel.Empty -> {
                    DiscoverEmpty(empty = content, onRedirectToHomeGroup = onRedirectToHomeGroup)
                }

                is DiscoverUiModel.Error -> {
                    DiscoverError(error = content.error, onRefresh = onRefresh)
                }

                DiscoverUiModel.Loading -> {
                    DiscoverLoading()
                }

                is DiscoverUiModel.OfflineContent -> {
                    // Offline state shows a retry header first, then shows its trainings wrapped
                    // as one section so they reuse the online section layout.
                    OfflineHeader(onRetry = onRefresh)
                    DiscoverSections(
                        sections = getOfflineSection(
                            stringResource(R.string.catalog_section_offline),
                            content
                        ),
                        onTraining = onTraining,
                        onSeeAll = onSeeAll,
                        onCarousel = onCarousel
                    )
                }
            }
        }

        PullRefreshIndicator(
            isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Builds a single Trainings section with the Offline id and the see-all button hidden by the false
 * argument. The caller passes the title in because stringResource can only be read inside a
 * composable.
 */
private fun getOfflineSection(title: String, uiModel: DiscoverUiModel.OfflineContent) =
    listOf(
        DiscoverSectionUiModel.Trainings(
            DiscoverSectionId.Offline,
            title,
            false,
            uiModel.trainings
        )
    )

@Composable
private fun DiscoverSections(
    sections: List<DiscoverSectionUiModel>,
    onTraining: (TrainingUiModel) -> Unit,
    onSeeAll: (sectionUiModel: DiscoverSectionUiModel.Trainings) -> Unit,
    onCarousel: (SlideUiModel) -> Unit,
) {
    LazyColumn {
        // Section ids must be unique within the list, since LazyColumn keys come from their string
        // form. The class-name content type lets slide rows and training rows reuse compositions
        // only with their own kind.
        items(sections, key = { it.sectionId.toString() }, contentType = { it::class.simpleName }) {
            // The when covers both section kinds. For training sections, the parameterless see-all
            // callback is closed over the section so the caller learns which section was chosen.
            when (it) {
                is DiscoverSectionUiModel.Slides -> DiscoverSlideSection(
                    slideSection = it,
                    onNavigation = onCarousel
                )

                is DiscoverSectionUiModel.Trainings -> DiscoverSection(
                    trainings = it,
                    onTraining = onTraining,
                    onSeeAll = { onSeeAll(it) }
                )
            }
        }
    }

}

/**
 * Builds one horizontal training row from a Trainings section. This composable is public and takes
 * its own see-all callback, so it can be used outside DiscoverSections.
 */
@Composable
fun DiscoverSection(
    trainings: DiscoverSectionUiModel.Trainings,
    onTraining: (TrainingUiModel) -> Unit,
    onSeeAll: () -> Unit,
    modifier: Modifier = Modifier
) {
    TrainingsSection(
        title = trainings.title,
        models = trainings.trainings,
        badge = null,
        modifier = modifier.accessibilityId(trainings.sectionId.toString()),
        onSeeAll = onSeeAll,
        seeAllText = stringResource(R.string.find_more),
        showSeeAll = trainings.seeAllButtonIsVisible,
        content = {
            items(
                items = trainings.trainings,
                key = {
                    when (it) {
                        is DiscoverSectionUiModel.Trainings.Training.Loading -> "loading_" + it.trainingId
                        is DiscoverSectionUiModel.Trainings.Training.Data -> it.training.trainingId.id
                    }
                },
                contentType = { it::class.simpleName }
            ) {
                // The card receives both Loading and Data items and is responsible for drawing
                // either kind.
                DiscoverTrainingCard(item = it, onTraining = onTraining)
            }
        }
    )
}

@Composable
private fun DiscoverEmpty(empty: DiscoverUiModel.Empty, onRedirectToHomeGroup: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
        // The placeholder's action button shows the model's actionTitle and leads to
        // onRedirectToHomeGroup, not to a refresh.
        PlaceholderView(
            title = empty.title,
            description = empty.message,
            icon = empty.illustration,
            retryAction = empty.actionTitle,
            onRetry = onRedirectToHomeGroup
        )
    }
}

@Composable
private fun DiscoverError(error: ErrorUiModel, onRefresh: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
        // The error placeholder's retry reuses the same onRefresh as pull-to-refresh.
        ErrorPlaceholderView(
            uiModel = error,
            onRetry = onRefresh
        )
    }
}

@Composable
private fun DiscoverLoading() {
    Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
        LoadingView()
    }
}
