/*
 * Turns the dashboard summary result into a state flow of UI models and a separate flow of
 * navigation events. start() first asks the interactor whether a dashboard was loaded before and
 * picks the initial state, then loads. Every load goes through loadDashboard(), which maps each
 * response kind to None, Content or Error in the shared _uiModel. onRetry() and onRefresh()
 * reload, and onDashboard() logs analytics before emitting navigation.
 */
package com.m360.mobile.managerdashboard.ui.summary

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.managerdashboard.analytics.OnDashboardEvent
import com.m360.mobile.managerdashboard.core.interactor.GetDashboardSummaryInteractor
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryUiModel.Content
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryUiModel.Loading
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryUiModel.None
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.math.roundToInt

/**
 * Delegating to uiScope means every launch here runs in, and is cancelled with, the caller's
 * scope.
 */
class DashboardSummaryPresenter(
    uiScope: CoroutineScope,
    private val getDashboardSummaryInteractor: GetDashboardSummaryInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val analytics: AnalyticsManager,
) : CoroutineScope by uiScope {

    private val _uiModel: MutableStateFlow<DashboardSummaryUiModel> = MutableStateFlow(None)
    val uiModel: KmpStateFlow<DashboardSummaryUiModel> = KmpStateFlow(_uiModel)
    /**
     * No replay or buffer, so an emit with no active collector is dropped rather than queued.
     */
    private val _navigation = MutableSharedFlow<ManagerDashboardNavigation>()
    val navigation: KmpFlow<ManagerDashboardNavigation> = KmpFlow(_navigation)

    fun start() = launch {
        val hasPreviousData = getDashboardSummaryInteractor.hasPreviouslyLoadedDashboard()
        // Only a user who has seen a dashboard before gets a Loading placeholder; others stay on
        // None until a result arrives.
        _uiModel.update { if (hasPreviousData) Loading else None }
        loadDashboard()
    }

    private suspend fun loadDashboard() {
        val response = getDashboardSummaryInteractor.execute()
        when (response) {
            GetDashboardSummaryInteractor.Response.NoDashboard -> {
                _uiModel.update { None }
            }

            GetDashboardSummaryInteractor.Response.Summary.Empty -> {
                _uiModel.update { mapEmpty() }
            }

            is GetDashboardSummaryInteractor.Response.Summary.Some -> {
                val completion = response.completion
                _uiModel.update { mapSome(completion) }
            }

            is GetDashboardSummaryInteractor.Response.Failure -> {
                // The error's action calls onRetry(), which switches to Loading before reloading.
                _uiModel.update {
                    DashboardSummaryUiModel.Error(
                        model = errorUiModelMapper
                            .mapError(response.error)
                            .copy(
                                icon = Drawables.getRes("ic_exclamation"),
                                actionText = Strings.get("retry"),
                                action = { onRetry() },
                            )
                    )
                }
            }
        }
    }

    fun onRetry() = launch {
        _uiModel.update { Loading }
        loadDashboard()
    }

    /**
     * Unlike onRetry(), the current model stays on screen until the new result replaces it.
     */
    fun onRefresh() = launch {
        loadDashboard()
    }

    fun onDashboard() = launch {
        analytics.logEvent(OnDashboardEvent())
        _navigation.emit(ManagerDashboardNavigation.Dashboard.Trainings)
    }
}

/**
 * Completion is treated as a percentage: 73.6 gives a title built from "74" and progress 0.736.
 */
private fun mapSome(completion: Float) = Content(
    title = Strings.format(
        id = "dashboard_summary_completion_rate_format",
        Strings.format(completion.roundToInt()),
    ),
    subtitle = Strings.get("dashboard_summary_completion_period"),
    progress = completion / 100,
)

/**
 * An empty summary shows "-" in the same title format with zero progress, rather than hiding the
 * section.
 */
private fun mapEmpty() = Content(
    title = Strings.format(
        id = "dashboard_summary_completion_rate_format",
        "-",
    ),
    subtitle = Strings.get("dashboard_summary_completion_period"),
    progress = 0f,
)
