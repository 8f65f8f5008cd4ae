/*
 * Builds the My Work screen by resolving activity-bound navigators from Koin, creating two
 * presenters through presenterInViewModel, and passing their collected UI models and actions into
 * MyWorkView. Each presenter is started via start() and forwards its navigation events to its own
 * navigators. Data flows one way: presenters expose uiModel flows, the composable collects them as
 * state, and user actions go back as method references.
 */
package com.m360.android.mytrainings.ui

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.home.navigation.HomeNavigator
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigator
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryPresenter
import com.m360.mobile.mytrainings.navigation.MyWorkNavigator
import com.m360.mobile.mytrainings.ui.MyWorkPresenter
import com.m360.mobile.navigation.CourseNavigator
import com.m360.mobile.navigation.collect
import com.m360.mobile.path.navigation.PathNavigator
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

@Composable
fun MyWorkScreen(
    modifier: Modifier = Modifier,
    onBadgeCountUpdate: (Int) -> Unit,
) {
    Column(modifier = modifier) {
        // The current activity is the parameter for every navigator resolved below, so each
        // navigator is tied to the activity hosting this screen.
        val activity = LocalActivity.current
        val courseNavigator = koinInject<CourseNavigator> { parametersOf(activity) }
        val pathNavigator = koinInject<PathNavigator> { parametersOf(activity) }
        val homeNavigator = koinInject<HomeNavigator> { parametersOf(activity) }
        val myWorkNavigator = koinInject<MyWorkNavigator> { parametersOf(activity) }
        val managerDashboardNavigator = koinInject<ManagerDashboardNavigator> { parametersOf(activity) }

        // Only the course, path, home and my-work navigators are bound here; the manager dashboard
        // navigator is bound only to the dashboard presenter below.
        val myWorkPresenter = presenterInViewModel<MyWorkPresenter>(
            createPresenter = { koin, scope -> koin.get { parametersOf(scope) } },
            startPresenter = { start() },
            bindNavigations = listOf(
                { navigation.collect(courseNavigator) },
                { navigation.collect(pathNavigator) },
                { navigation.collect(homeNavigator) },
                { navigation.collect(myWorkNavigator) },
            ),
        )
        // Collected with lifecycle awareness, so the view recomposes on each new UI model only
        // while the lifecycle is active.
        val uiModel by myWorkPresenter.uiModel.collectAsStateWithLifecycle()

        // The dashboard presenter lives in the scope shared with the dashboard filters
        val managerDashboardPresenter = presenterInViewModel<DashboardSummaryPresenter>(
            scopeQualifier = named("filtersScope"),
            createPresenter = { scope -> get { parametersOf(scope) } },
            startPresenter = { start() },
            bindNavigations = listOf(
                { navigation.collect(managerDashboardNavigator) },
            ),
        )
        // Kept as a separate state so the dashboard section updates without depending on the
        // training model.
        val managerDashboardModel by managerDashboardPresenter.uiModel.collectAsStateWithLifecycle()

        // onBadgeCountUpdate is passed through unchanged, so badge counts reported by the view
        // reach the caller directly.
        MyWorkView(
            uiModel = uiModel,
            onTrainingSelected = myWorkPresenter::onTrainingSelected,
            onSeeAll = myWorkPresenter::onSeeAll,
            onRefresh = myWorkPresenter::onRefresh,
            onEmptyActionSelected = myWorkPresenter::onEmptyActionSelected,
            managerDashboardModel = managerDashboardModel,
            onDashboard = managerDashboardPresenter::onDashboard,
            onRetryDashboard = managerDashboardPresenter::onRetry,
            onRefreshDashboard = managerDashboardPresenter::onRefresh,
            onBadgeCountUpdate = onBadgeCountUpdate,
        )
    }
}
