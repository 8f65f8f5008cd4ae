/*
 * Builds fixed sample models for the my-work screen and renders them in a Compose preview. A
 * parameter provider feeds the preview pairs of screen state and dashboard summary, which are
 * passed into MyWorkView with every callback left empty.
 */
package com.m360.android.mytrainings.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryUiModel
import com.m360.mobile.mytrainings.core.entity.MyWorkSectionId
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModel
import com.m360.mobile.mytrainings.ui.MyWorkUiModel
import com.m360.mobile.mytrainings.ui.TrainingSectionUiModel
import com.m360.mobile.workspace.core.entity.TrainingId

private val item = MyWorkItemUiModel.Loading(TrainingId(Id<Any>("1"), TrainingId.Type.Path))
/**
 * Ten loading placeholders that differ only in training id, "1" through "9" then "0".
 */
private val list = listOf(
    item,
    item.copy(item.trainingId.copy(Id<Any>("2"))),
    item.copy(item.trainingId.copy(Id<Any>("3"))),
    item.copy(item.trainingId.copy(Id<Any>("4"))),
    item.copy(item.trainingId.copy(Id<Any>("5"))),
    item.copy(item.trainingId.copy(Id<Any>("6"))),
    item.copy(item.trainingId.copy(Id<Any>("7"))),
    item.copy(item.trainingId.copy(Id<Any>("8"))),
    item.copy(item.trainingId.copy(Id<Any>("9"))),
    item.copy(item.trainingId.copy(Id<Any>("0"))),
)

val assigned = TrainingSectionUiModel(
    id = MyWorkSectionId.Assigned,
    title = "Assigned training",
    seeAllButtonIsVisible = true,
    items = list,
    badgeText = "8",
)

/**
 * Reuses the same ten items as the assigned section but hides the see-all button and the badge.
 */
private val inProgress = assigned.copy(
    id = MyWorkSectionId.Started,
    title = "In-progress training",
    seeAllButtonIsVisible = false,
    badgeText = null,
)

private val models = listOf(assigned, inProgress)

/**
 * The 0.5f progress value matches the "50% completion" label.
 */
internal val dashboard = DashboardSummaryUiModel.Content(
    "50% completion",
    "Over the last 12 months",
    0.5f
)

internal val loading = MyWorkUiModel.Loading(isRefreshing = false)
/**
 * The error, empty and default states are functions, so each call builds a new model, while
 * loading is one shared value.
 */
internal fun error() = MyWorkUiModel.Error(ErrorUiModel.generic)
internal fun empty() = MyWorkUiModel.Empty(isCallToActionVisible = true, isOffline = false)
/**
 * The content state holds both sections, assigned first and then in progress.
 */
internal fun default() = MyWorkUiModel.Content(models, 0, isOffline = false)

@Composable
@Preview
fun MyWorkScreenPreview(@PreviewParameter(MyWorkModelProvider::class) data: PreviewParams.Data<Pair<MyWorkUiModel, DashboardSummaryUiModel>>) {
    M360Theme {
        // Scoping to the pair lets first supply the screen state and second the dashboard summary
        // below.
        with(data.value()) {
            Surface(Modifier.fillMaxSize()) {
                // Every lambda is a no-op, so taps in the preview do nothing.
                MyWorkView(
                    first,
                    {},
                    {},
                    {},
                    {},
                    second,
                    {},
                    {},
                    {},
                    {},
                )
            }
        }
    }
}
