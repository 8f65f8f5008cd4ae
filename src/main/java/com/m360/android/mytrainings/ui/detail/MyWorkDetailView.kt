/*
 * Renders the detail screen for one section of the work list. It switches between a loading
 * spinner, an error placeholder with retry, and a lazy list of training cards, depending on which
 * MyWorkDetailUiModel subtype arrives. MyWorkDetailView owns the pull-to-refresh state and the top
 * bar, then hands the body to one of three private composables. The pull gesture and the error
 * retry both call the same onRefresh callback, and the section id only picks the description text
 * shown above the list.
 */
package com.m360.android.mytrainings.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.BackButton
import com.m360.android.design.compose.Title
import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.safeHorizontalPadding
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.mytrainings.R
import com.m360.android.mytrainings.ui.components.MyWorkTrainingCard
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.TrainingId
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModel
import com.m360.mobile.mytrainings.ui.section.MyWorkDetailUiModel

@Composable
fun MyWorkDetailView(
    uiModel: MyWorkDetailUiModel,
    sectionId: MyWorkSectionId,
    onTrainingSelected: (TrainingId) -> Unit,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Refreshing is true only when the model is Loading with isRefreshing set. Error and Content
    // always yield false, so the spinner hides as soon as data or an error arrives.
    val state = rememberPullRefreshState(
        refreshing = (uiModel as? MyWorkDetailUiModel.Loading)?.isRefreshing == true,
        onRefresh = onRefresh,
    )
    // Putting pullRefresh on the outer Box lets the gesture start anywhere on the screen,
    // including over the loading and error views, not only over the list.
    Box(
        modifier = modifier.pullRefresh(state = state),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .safeHorizontalPadding()
                    .statusBarsPadding(),
                start = { BackButton(onBack = onBack) },
                center = { Title(title = uiModel.sectionTitle, uiModel.sectionTitle) },
            )

            when (uiModel) {
                is MyWorkDetailUiModel.Loading -> {
                    MyWorkDetailLoading()
                }

                is MyWorkDetailUiModel.Error -> {
                    MyWorkDetailError(error = uiModel.error, onRefresh = onRefresh)
                }

                is MyWorkDetailUiModel.Content -> {
                    MyWorkDetailContent(
                        list = uiModel.trainings,
                        onTrainingSelected = onTrainingSelected,
                        sectionId = sectionId
                    )
                }
            }
        }
        // It is placed after the Column inside the Box, so it draws over the top bar and body at
        // top center. It reuses the same refreshing expression as the state so the two never
        // disagree.
        PullRefreshIndicator(
            refreshing = (uiModel as? MyWorkDetailUiModel.Loading)?.isRefreshing == true,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Forwards each parameter set supplied by MyWorkDetailModelProvider to MyWorkDetailScreenPreview.
 */
@Composable
private fun SmallPhonePreview(
    @PreviewParameter(provider = MyWorkDetailModelProvider::class) data: PreviewParams.Data<MyWorkDetailUiModel>,
) {
    MyWorkDetailScreenPreview(data)
}

@Composable
private fun MyWorkDetailContent(
    list: List<MyWorkItemUiModel>,
    onTrainingSelected: (TrainingId) -> Unit,
    sectionId: MyWorkSectionId,
    modifier: Modifier = Modifier
) {
    // No top padding is set, so the description sits directly under the top bar. The 8 dp spacing
    // separates the description from the first card and each card from the next.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(start = 16.dp, bottom = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The description is its own first item so it scrolls with the cards. It is not part of
        // list, so items below still index list from 0.
        item {
            val description = when (sectionId) {
                MyWorkSectionId.Assigned -> stringResource(R.string.mywork_assigned_description)
                MyWorkSectionId.Started -> stringResource(R.string.mywork_started_description)
                MyWorkSectionId.Completed -> stringResource(R.string.mywork_completed_description)
            }
            Text(
                text = description,
                color = M360Theme.colors.foregroundNeutralDefault,
                style = M360Theme.typography.bodyRegular,
            )
        }
        // LazyColumn requires distinct keys. Loading items get a "loading_" prefix, so a
        // placeholder whose raw id is "abc" keys as "loading_abc". Data items key by the training
        // id, and DiscoverMore items key by the section name.
        items(
            count = list.size,
            key = {
                when (val it = list[it]) {
                    is MyWorkItemUiModel.Loading -> "loading_${it.trainingId.id.raw}"
                    is MyWorkItemUiModel.Data -> it.training.trainingId.id
                    is MyWorkItemUiModel.DiscoverMore -> it.sectionId.name
                }
            },
            contentType = {
                val it = list[it]::class.simpleName
                it
            },
        ) { index ->
            val item = list[index]
            // Every subtype, including Loading and DiscoverMore, goes to the same card in
            // horizontal mode. The card receives the whole item and decides how to draw it.
            MyWorkTrainingCard(
                training = item,
                onTraining = onTrainingSelected,
                mode = TrainingViewHolder.Mode.HORIZONTAL,
            )
        }
    }
}

@Composable
private fun MyWorkDetailLoading(modifier: Modifier = Modifier) {
    // Fills the space below the top bar and centers the spinner in it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        LoadingView()
    }
}

@Composable
private fun MyWorkDetailError(
    error: ErrorUiModel,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Retry calls the same onRefresh as pull-to-refresh, so a failed load is retried through a
    // single callback.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) { ErrorPlaceholderView(uiModel = error, onRetry = onRefresh) }
}
