/*
 * Renders the manager dashboard: a top bar with back and filters buttons, a trainings/team
 * selector, a stats header and a list area that shows items, an empty state or an error depending
 * on the model's content. DashboardScreen wraps that content in a modal bottom sheet scaffold that
 * hosts FiltersScreen, and it owns both whether the sheet is showing and a local copy of the
 * filters being edited. Edits flow from FiltersScreen into that copy through onSelected and reach
 * the caller's onFilters only on confirm, while dismissing discards them. All other actions pass
 * straight through to the caller.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController

import com.m360.android.design.compose.BackButton
import com.m360.android.design.compose.Selector
import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.bottomsheet.ModalBottomSheetScaffold
import com.m360.android.design.compose.iconButtonModifier
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.safeHorizontalPadding
import com.m360.android.managerdashboard.R
import com.m360.mobile.managerdashboard.ui.common.ContentEmpty
import com.m360.mobile.managerdashboard.ui.common.ContentError
import com.m360.mobile.managerdashboard.ui.common.ListLayout
import com.m360.mobile.managerdashboard.ui.common.StatsHeader
import com.m360.mobile.managerdashboard.ui.dashboard.view.ContentList

/**
 * Stateless layout whose filters button takes a no-argument callback, so opening the sheet is left
 * to whoever supplies it.
 */
@Composable
private fun DashboardContent(
    uiModel: DashboardUiModel,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onItem: (String) -> Unit,
    onSearchQuery: (String) -> Unit,
    onFilters: () -> Unit,
    onTrainings: () -> Unit,
    onTeam: () -> Unit,
    onClearFilters: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The center slot is empty, so the bar holds only the back button at the start and the
        // filters icon, tagged "filtersButton", at the end.
        TopBar(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .safeHorizontalPadding(),
            center = {
            },
            start = {
                BackButton(onBack = onBack)
            },
            end = {
                Icon(
                    painterResource(R.drawable.ic_sliders),
                    contentDescription = stringResource(R.string.action_filters),
                    modifier = iconButtonModifier(onClick = onFilters, accessibilityId = "filtersButton"),
                )
            },
        )
        // True only for the Team selection; any other selection leaves the trainings side
        // highlighted.
        val manager = uiModel.selection == DashboardUiModel.Selection.Team
        // The start side maps to onTrainings and the end side to onTeam.
        Selector(
            onStart = onTrainings,
            onEnd = onTeam,
            startTitle = stringResource(R.string.dashboard_selector_trainings),
            endTitle = stringResource(R.string.dashboard_selector_team),
            isEndSelected = manager,
        )
        StatsHeader(
            statsModel = uiModel.stats,
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        )
        // ListLayout gets the whole model with onRetry as its refresh action and hands a model
        // back as m, whose content is matched against Items, Empty and Error.
        ListLayout(model = uiModel, onRefresh = onRetry) { m ->
            when (val content = m.content) {
                is DashboardUiModel.Items -> {
                    ContentList(
                        items = content.items,
                        onItem = onItem,
                        onSearchQuery = onSearchQuery,
                    )
                }
                is DashboardUiModel.Empty -> {
                    ContentEmpty(
                        description = stringResource(R.string.dashboard_empty_description),
                        actionLabel = if (content.showClearFilters) {
                            // The clear-filters label is supplied only when the model sets
                            // showClearFilters.
                            stringResource(R.string.action_clear_filters)
                        } else {
                            // Otherwise ContentEmpty gets a null label while onAction is still
                            // passed.
                            null
                        },
                        onAction = onClearFilters,
                    )
                }
                is DashboardUiModel.Error -> ContentError(error = content.error, onRetry = onRetry)
            }
        }
    }
}

@Composable
fun DashboardScreen(
    uiModel: DashboardUiModel,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onItem: (String) -> Unit,
    onSearchQuery: (String) -> Unit,
    onFilters: (DashboardUiModel.Filters) -> Unit,
    onTrainings: () -> Unit,
    onTeam: () -> Unit,
    onClearFilters: () -> Unit,
    modifier: Modifier = Modifier,
    initialShowFilters: Boolean = false,
) {
    // Remembered without keys, so initialShowFilters only seeds the first composition and later
    // changes to it are ignored.
    var showingFilters by remember { mutableStateOf(initialShowFilters) }
    // Navigation controller for the sheet's own screens, kept across recompositions and shared by
    // FiltersScreen and onDismiss.
    val filtersNav = rememberNavController()
    // Pending filter edits, reset whenever the model's filters change or the sheet is toggled
    var filters by remember(uiModel.filters, showingFilters) { mutableStateOf(uiModel.filters) }
    // Dismissing pops the sheet's own nav controller back to the "Filters" route and drops pending
    // edits by restoring the model's filters, then hides the sheet.
    val onDismiss = {
        filtersNav.popBackStack("Filters", inclusive = false)
        filters = uiModel.filters
        showingFilters = false
    }
    // Hands the pending copy to the caller and hides the sheet; unlike onDismiss it does not pop
    // the sheet's back stack.
    val onConfirm = {
        onFilters(filters)
        showingFilters = false
    }
    // The scaffold and FiltersScreen receive the same onDismiss, so both ways of closing discard
    // pending edits identically.
    ModalBottomSheetScaffold(
        modalContent = {
            FiltersScreen(
                filters = filters,
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                onSelected = { filters = it },
                controller = filtersNav,
            )
        },
        onDismiss = onDismiss,
        showModal = showingFilters,
    ) {
        // Here the filters button only sets showingFilters to true; chosen filters reach the
        // caller through onConfirm instead.
        DashboardContent(
            uiModel = uiModel,
            onBack = onBack,
            onRetry = onRetry,
            onItem = onItem,
            onSearchQuery = onSearchQuery,
            onFilters = { showingFilters = true },
            onTrainings = onTrainings,
            onTeam = onTeam,
            onClearFilters = onClearFilters,
            modifier = modifier,
        )
    }
}

/**
 * One preview drawn at both the small phone and tablet sizes, each case taking a model and Boolean
 * pair from DashboardModelProvider and forwarding it to DashboardScreenPreview.
 */
@Composable
@SmallPhonePreview
@TabletPreview
private fun SmallPhonePreview(
    @PreviewParameter(DashboardModelProvider::class)
    data: PreviewParams.Data<Pair<DashboardUiModel, Boolean>>,
) = DashboardScreenPreview(data)
