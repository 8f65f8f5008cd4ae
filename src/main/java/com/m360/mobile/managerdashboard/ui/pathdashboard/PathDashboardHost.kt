package com.m360.mobile.managerdashboard.ui.pathdashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

@Composable
internal fun PathDashboardHost(
    id: String,
    title: String,
    onBack: () -> Unit,
    navigate: (ManagerDashboardNavigation) -> Unit,
) {
    val scopeQualifier: Qualifier = named("filtersScope")
    val createPresenter: Scope.(CoroutineScope) -> PathDashboardPresenter = remember { { scope: CoroutineScope ->
        get<PathDashboardPresenter> { parametersOf(scope) }
    } }
    val startPresenter: PathDashboardPresenter.(SavedStateHandle) -> Unit = remember(id, title) { { _: SavedStateHandle ->
        start(id, title)
    } }
    val collectNavigation: suspend PathDashboardPresenter.() -> Unit = remember(navigate) {
        {
            navigation.collect(navigate)
        }
    }
    val koin: Koin = KoinPlatformTools.defaultContext().get()
    // The key combines the presenter class name and the id, so each path shown in a store owner
    // gets its own view model.
    val viewModel: PresenterViewModel<PathDashboardPresenter> = viewModel(
        key = "${PathDashboardPresenter::class.qualifiedName}:$id",
    ) {
        PresenterViewModel(
            { presenterScope: CoroutineScope ->
                koin.getOrCreateScope(scopeQualifier.toString(), scopeQualifier).createPresenter(presenterScope)
            },
            startPresenter,
            SavedStateHandle(),
        )
    }
    // Navigation is collected in the composition scope so it stops when the host leaves composition.
    LaunchedEffect(viewModel) {
        // Collection restarts when the view model changes and stops when the host leaves
        // composition.
        viewModel.presenter.collectNavigation()
    }
    LaunchedEffect(viewModel) {
        // Runs each time the host enters composition or the view model changes.
        viewModel.start()
    }
    val presenter = viewModel.presenter
    val uiModel = presenter.uiModel.collectAsState().value
    // Null means no banner until the first emission arrives.
    val transientBanner = presenter.banners.collectAsState(
        initial = null,
    ).value
    PathDashboardScreen(

    uiModel = uiModel,
    onBack = onBack,
    onRetry = remember<() -> Unit>(presenter) { { presenter.onRetry() } },
    onItem = remember(presenter) { presenter::onItem },
    onSearchQuery = remember(presenter) { presenter::onSearchQuery },
    onSendReminders = remember<(List<String>) -> Unit>(presenter) { { presenter.onSendReminders(it) } },
    banner = transientBanner,
    )
}
