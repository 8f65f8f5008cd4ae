/*
 * Builds fixed dashboard sample states (filled, error, loading and empty) and renders one chosen
 * model through DashboardScreen as a Compose preview. Each builder pairs a three-entry list of
 * value-to-label stat strings with a selection, the default filters and one content variant.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.managerdashboard.ui.item.default

fun default(): DashboardUiModel {
    // The return inside this inline let exits default() itself, so the let block yields the
    // function's result.
    listOf(
        "64%" to "completion",
        "88%" to "average score",
        "23" to "managees",
    ).let { ratios ->
        val selection = DashboardUiModel.Selection.Trainings
        val filters = DashboardUiModel.Filters.default
        // Eleven rows, since 0..10 is inclusive; the bare default resolves to the imported item
        // value, not to this function, which would need parentheses.
        val items = DashboardUiModel.Items((0..10).map { default })
        return DashboardUiModel(
            stats = ratios,
            selection = selection,
            filters = filters,
            content = items,
        )
    }
}

/**
 * Stats show dash placeholders because there is no data, and the content carries the generic error
 * with Team selected.
 */
fun error(): DashboardUiModel {
    listOf(
        "-%" to "completion",
        "-%" to "average score",
        "-" to "managees",
    ).let { ratios ->
        val selection = DashboardUiModel.Selection.Team
        val filters = DashboardUiModel.Filters.default
        val content = DashboardUiModel.Error(ErrorUiModel.generic)
        return DashboardUiModel(
            stats = ratios,
            selection = selection,
            filters = filters,
            content = content,
        )
    }
}

fun loading(): DashboardUiModel {
    listOf(
        "-%" to "completion",
        "-%" to "average score",
        "-" to "managees",
    ).let { ratios ->
        val selection = DashboardUiModel.Selection.Trainings
        val filters = DashboardUiModel.Filters.default
        // 0..39 gives forty placeholder rows, each a new Loading instance.
        val items = DashboardUiModel.Items((0..39).map { DashboardListItemUiModel.Loading() })
        return DashboardUiModel(
            stats = ratios,
            selection = selection,
            filters = filters,
            content = items,
        )
    }
}

/**
 * Same placeholder stats as the loading state, but the content is Empty instead of placeholder
 * rows.
 */
fun empty() = DashboardUiModel(
    stats = listOf(
        "-%" to "completion",
        "-%" to "average score",
        "-" to "managees",
    ),
    selection = DashboardUiModel.Selection.Trainings,
    filters = DashboardUiModel.Filters.default,
    content = DashboardUiModel.Empty(),
)

@PreviewShortSingle
@PreviewLongSingle
@Composable
fun DashboardScreenPreview(
    @PreviewParameter(DashboardModelProvider::class) data: PreviewParams.Data<Pair<DashboardUiModel, Boolean>>,
) = M360Theme {
    // The Boolean half of the pair opens the filters sheet at first, so one model can be
    // previewed both with and without the sheet.
    val value = data.value()
    Surface(Modifier.fillMaxSize()) {
        // The eight empty lambdas drop every callback, so the preview cannot navigate or change
        // state. They are passed by position, so their order must follow DashboardScreen's
        // parameter list.
        DashboardScreen(
            value.first,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            initialShowFilters = value.second,
        )
    }
}
