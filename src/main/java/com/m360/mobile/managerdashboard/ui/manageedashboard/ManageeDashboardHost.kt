/*
 * Builds the managee dashboard screen from a presenter obtained through presenterInViewModel,
 * whose start step receives id and title. The presenter's navigation events go to navigate, while
 * back presses go to onBack and retry and item actions go back to the presenter.
 */
package com.m360.mobile.managerdashboard.ui.manageedashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

@Composable
fun ManageeDashboardHost(
    id: String,
    title: String,
    onBack: () -> Unit,
    navigate: (ManagerDashboardNavigation) -> Unit,
) {
    // The presenter is resolved from the shared filters scope and forwards its navigation events.
    val presenter = presenterInViewModel<ManageeDashboardPresenter>(
        named("filtersScope"),
        { scope -> get { parametersOf(scope) } },
        { start(id, title) },
        bindNavigations = listOf({ navigation.collect(navigate) }),
    )
    // uiModel is a StateFlow, so the first frame uses its current value and each later emission
    // recomposes the screen.
    val uiModel by presenter.uiModel.collectAsState()
    ManageeDashboardScreen(
        uiModel = uiModel,
        onBack = onBack,
        onRetry = presenter::onRetry,
        onItem = presenter::onItem,
    )
}
