/*
 * Shows full search results as one scrolling list. Each section of the model becomes a header row
 * followed by its result rows, and a loading row and a bottom spacer come after them. Training and
 * course element rows are existing view holders hosted through AndroidView. Scrolling clears
 * focus. When the end of a non-empty list is visible and the model still asks for more,
 * onLoadNextPage is called. A partial error banner is drawn in the same Box as the list, over its
 * bottom edge.
 */
package com.m360.android.search.ui.main.view.searchViews

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.ExtendedBanner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.course.CourseElementViewHolder
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.localization.R as LocalizationR
import com.m360.mobile.design.CourseElementUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.search.ui.main.SearchResultItemUiModel
import com.m360.mobile.search.ui.main.SearchResultNavigation
import com.m360.mobile.search.ui.main.SearchResultSectionType
import com.m360.mobile.search.ui.main.SearchUiModel

/**
 * The only state held here is the LazyListState. All user actions go straight to the callbacks,
 * and new data reaches this view only as a new model.
 */
@Composable
fun FullSearchResultsListView(
    model: SearchUiModel.Content.FullSearch,
    onSearchResultSelected: (SearchResultNavigation) -> Unit,
    onSeeMoreClicked: (SearchResultSectionType) -> Unit,
    onErrorBannerClosed: () -> Unit,
    onRetry: () -> Unit,
    onLoadNextPage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Hide keyboard on scroll
    val focusManager = LocalFocusManager.current
    val scrollState = rememberLazyListState()
    // This runs during composition. Reading isScrollInProgress subscribes the composable, so it
    // recomposes when scrolling starts or stops, and focus is cleared while the flag is true.
    if (scrollState.isScrollInProgress) focusManager.clearFocus()

    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            state = scrollState,
        ) {
            // Example: two sections holding 3 and 2 items flatten to 7 elements. They are a
            // header, 3 results, a header and 2 results, so indices 0 and 4 are headers.
            val sections = getFlattenSections(model)
            items(sections.size) { index ->
                when (val element = sections[index]) {
                    is ListElement.Header -> {
                        // Only the first header sits flush with the top of the list. In the
                        // example above, the header at index 4 gets 16dp of space above it.
                        if (index != 0) {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        // The count is turned into text for the badge. Passing null when
                        // isSeeMoreVisible is false removes the see-all button from every header.
                        SearchResultSectionHeader(
                            title = element.title,
                            count = element.count.toString(),
                            type = element.type,
                            onSeeMoreClicked = if (model.isSeeMoreVisible) onSeeMoreClicked else null,
                        )
                    }
                    is ListElement.SearchResult -> SearchResultItemView(
                        model = element.uiModel,
                        onSearchResultSelected = onSearchResultSelected,
                    )
                }
            }

            // The loading row is a trailing item after all sections. EnterTransition.None makes it
            // appear at once, while leaving still uses the default exit animation.
            item {
                AnimatedVisibility(
                    visible = model.shouldFetchNextPage,
                    enter = EnterTransition.None,
                ) {
                    LoadingRow()
                }
            }

            // Fixed empty space at the very end of the list, below the loading row.
            item {
                Spacer(modifier = Modifier.height(M360Theme.spacing.largeX4))
            }
        }
        // It is declared after the LazyColumn, so it draws above the list. It is aligned to the
        // bottom of the Box and shows only while hasPartialError is true.
        PartialErrorBanner(model.hasPartialError, onErrorBannerClosed, onRetry)
    }

    // Trigger next page fetch when reaching the end of the list
    val hasReachedEnd by remember(model) {
        // derivedStateOf limits recomposition to flips of this Boolean instead of every scroll
        // frame. It is rebuilt for each new model, so the sections it checks are those of the
        // current model.
        derivedStateOf {
            // canScrollForward is also false when all content fits on screen, so a short list
            // counts as reached right away. The emptiness check keeps a list with no sections from
            // counting as its end.
            !scrollState.canScrollForward && getFlattenSections(model).isNotEmpty()
        }
    }
    // Keyed on hasReachedEnd and the model, so the effect runs again when the value flips or a new
    // model arrives. If a page loads but the end is still visible, the next page is requested.
    LaunchedEffect(hasReachedEnd, model) {
        // Both conditions are required. Reaching the end alone would request pages after the model
        // says nothing more is to be fetched.
        if (hasReachedEnd && model.shouldFetchNextPage) onLoadNextPage()
    }
}

/**
 * The BoxScope receiver is what allows Modifier.align, so this can only be called inside a Box.
 * Retry and close just pass on the caller's callbacks.
 */
@Composable
private fun BoxScope.PartialErrorBanner(
    hasPartialError: Boolean,
    onClosed: () -> Unit,
    onRetry: () -> Unit
) {
    AnimatedBanner(
        visible = hasPartialError,
        modifier = Modifier.align(Alignment.BottomCenter),
    ) {
        ExtendedBanner(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(
                com.m360.android.search.R.string.search_error_banner_content,
            ),
            action = stringResource(
                com.m360.android.search.R.string.search_error_banner_try_again,
            ),
            onAction = onRetry,
            onClose = onClosed,
            style = BannerStyle.warning(),
        )
    }
}

/**
 * The item type picks the view, and both branches send the item's own navigation value on click.
 * Course elements are wrapped in a Column with 12dp below them, while training rows get their
 * spacing from their own vertical padding.
 */
@Composable
fun SearchResultItemView(
    model: SearchResultItemUiModel,
    onSearchResultSelected: (SearchResultNavigation) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (model) {
        is SearchResultItemUiModel.CourseElementItem ->
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                CourseElementResultView(
                    model.courseElement,
                ) { onSearchResultSelected(model.navigation) }
                Spacer(modifier = Modifier.height(12.dp))
            }

        is SearchResultItemUiModel.TrainingItem ->
            TrainingResultView(
                training = model.training,
                modifier = modifier,
            ) { onSearchResultSelected(model.navigation) }
    }
}

/**
 * The factory runs once for each AndroidView node: it creates the holder in HORIZONTAL mode, binds
 * it and returns its itemView. On later recompositions, update wraps the existing view in a new
 * TrainingViewHolder and binds the current training again. The height is fixed at 125dp. clickable
 * comes after clip, so the click ripple stays inside the 4dp rounded corners.
 */
@Composable
fun TrainingResultView(
    training: TrainingUiModel,
    modifier: Modifier = Modifier,
    onTrainingClicked: () -> Unit,
) {
    AndroidView(
        factory = { context ->
            val viewHolder = TrainingViewHolder.create(context, TrainingViewHolder.Mode.HORIZONTAL)
            viewHolder.bindForCompose(training)
            viewHolder.itemView
        },
        update = {
            val viewHolder = TrainingViewHolder(it)
            viewHolder.bindForCompose(training)
        },
        modifier = modifier
            .height(125.dp)
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onTrainingClicked),
    )
}

/**
 * This works like TrainingResultView with the same factory and update pattern. Rows are fixed at
 * 76dp, with no clipping or padding.
 */
@Composable
fun CourseElementResultView(
    courseElement: CourseElementUiModel,
    modifier: Modifier = Modifier,
    onCourseElementClicked: () -> Unit,
) {
    AndroidView(
        factory = { context ->
            val viewHolder = CourseElementViewHolder.create(context)
            viewHolder.bindForCompose(courseElement)
            viewHolder.itemView
        },
        update = {
            val viewHolder = CourseElementViewHolder(it)
            viewHolder.bindForCompose(courseElement)
        },
        modifier = modifier
            .height(76.dp)
            .fillMaxWidth()
            .clickable(onClick = onCourseElementClicked),
    )
}

/**
 * The outer Row uses SpaceBetween, so the title and count badge sit at the start and the see-all
 * button at the end. The accessibility ids are built from the type's string form and the count
 * text.
 */
@Composable
fun SearchResultSectionHeader(
    title: String,
    count: String,
    type: SearchResultSectionType,
    onSeeMoreClicked: ((SearchResultSectionType) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 16dp vertical padding here sets the header's height, since the button row has no
            // padding of its own.
            Row(
                modifier = Modifier.padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.accessibilityId("$type-section"),
                    color = M360Theme.colors.onBackgroundNight,
                    style = M360Theme.typography.bodyBold,
                )
                Box(
                    modifier = Modifier.border(
                        width = 1.dp,
                        color = M360Theme.colors.borderRegular,
                        shape = RoundedCornerShape(16.dp),
                    ),
                ) {
                    Text(
                        text = count,
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 1.dp)
                            .accessibilityId("$type-count-$count"),
                        color = M360Theme.colors.foregroundNeutralRegular,
                        style = M360Theme.typography.mediumCaptionRegular,
                    )
                }
            }
            // The button exists only when a callback is given. A click passes this header's type,
            // so the caller knows which section was asked for.
            onSeeMoreClicked?.let {
                TextButton(onClick = { onSeeMoreClicked(type) }) {
                    Text(
                        text = stringResource(LocalizationR.string.actions_see_all),
                        color = M360Theme.colors.onInfo,
                        style = M360Theme.typography.smallParagraphSemiBold,
                    )
                }
            }
        }
    }
}

/**
 * Previews the header with the see-all button shown.
 */
@Preview(apiLevel = 29)
@Composable
private fun SearchResultSectionHeaderPreview() {
    M360Theme {
        SearchResultSectionHeader(
            title = "Training",
            count = "12",
            type = SearchResultSectionType.COURSE,
            onSeeMoreClicked = {},
        )
    }
}

/**
 * Previews the header with a null callback, so no button is drawn.
 */
@Preview(apiLevel = 29)
@Composable
private fun SearchResultSectionHeaderWithoutSeeAllButtonPreview() {
    M360Theme {
        SearchResultSectionHeader(
            title = "Training",
            count = "12",
            type = SearchResultSectionType.COURSE,
            onSeeMoreClicked = null,
        )
    }
}

/**
 * Section order and item order are kept. A section with no items still yields its header, and no
 * sections yields an empty list. The header count comes from section.count, not from items.size,
 * so the badge can show a different number than the rows listed.
 */
private fun getFlattenSections(result: SearchUiModel.Content.FullSearch): List<ListElement> =
    result.sections.flatMap { section ->
        listOf(
            ListElement.Header(
                section.title,
                section.count,
                section.type,
            ),
        ) + section.items.map { ListElement.SearchResult(it) }
    }
