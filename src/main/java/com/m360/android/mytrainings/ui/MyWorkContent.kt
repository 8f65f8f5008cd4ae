/*
 * Renders the body of a "my work" screen by switching on the type of the ui model it receives.
 * Content shows training sections in a lazy list, and empty, error and loading states each show a
 * centered placeholder. MyWorkContent is the only public entry point. It hands each private helper
 * just the data and callbacks that state needs. It needs a ColumnScope receiver, so callers must
 * invoke it inside a Column.
 */
package com.m360.android.mytrainings.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.mytrainings.R
import com.m360.android.mytrainings.ui.components.MyWorkSection
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.TrainingId
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.MyWorkUiModel
import com.m360.mobile.mytrainings.ui.TrainingSectionUiModel

@Composable
fun ColumnScope.MyWorkContent(
    uiModel: MyWorkUiModel,
    onTraining: (TrainingId) -> Unit,
    onSeeAll: (MyWorkSectionId) -> Unit,
    onRefresh: () -> Unit,
    onEmptyAction: () -> Unit,
    isVertical: Boolean = false,
) {
    // Each branch gets only what it uses: Content its sections, Empty its flag, and Error its
    // error model plus onRefresh, which is wired to retry.
    when (uiModel) {
        is MyWorkUiModel.Content -> {
            MyWorkSections(uiModel.trainingSections, onTraining, onSeeAll, isVertical)
        }

        is MyWorkUiModel.Empty -> {
            MyWorkEmpty(uiModel.isCallToActionVisible, onEmptyAction)
        }

        is MyWorkUiModel.Error -> {
            MyWorkError(uiModel.error, onRefresh)
        }

        is MyWorkUiModel.Loading -> {
            MyWorkLoading()
        }
    }
}

@Composable
private fun MyWorkSections(
    list: List<TrainingSectionUiModel>,
    onTraining: (TrainingId) -> Unit,
    onSeeAll: (MyWorkSectionId) -> Unit,
    isVertical: Boolean = false,
) {
    LazyColumn {
        // Items are keyed by section id so each section keeps its state when the list changes;
        // LazyColumn throws if two sections share an id.
        items(list, key = { it.id }) {
            MyWorkSection(
                model = it,
                onTraining = onTraining,
                onSeeAll = { onSeeAll(it.id) },
                vertical = isVertical,
            )
        }
    }
}

@Composable
private fun MyWorkLoading(
    modifier: Modifier = Modifier,
) {
    // The loading, error and empty helpers all fill the space they are given and center their view
    // in it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        LoadingView()
    }
}

@Composable
private fun MyWorkError(
    error: ErrorUiModel,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        ErrorPlaceholderView(uiModel = error, onRetry = onRefresh)
    }
}

@Composable
private fun MyWorkEmpty(
    isCallToActionVisible: Boolean,
    onEmptyAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        val title = stringResource(R.string.my_work_empty_title)
        // When the flag is false, the description becomes an empty string and actionText below
        // becomes null, so the placeholder is built from the title and illustration.
        val description =
            stringResource(R.string.my_work_empty_description).takeIf { isCallToActionVisible } ?: ""
        val illustration = R.drawable.illustration_my_work_empty
        val actionText =
            stringResource(R.string.my_work_empty_action).takeIf { isCallToActionVisible }
        // A no-op is passed while the flag is false, so onEmptyAction can only fire when the
        // action is visible.
        val action = if (isCallToActionVisible) onEmptyAction else {
            {}
        }

        PlaceholderView(
            title = title,
            description = description,
            icon = illustration,
            retryAction = actionText,
            onRetry = action,
        )
    }
}
