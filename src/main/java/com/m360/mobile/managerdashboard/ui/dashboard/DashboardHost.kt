/*
 * Hosts the manager dashboard screen: it gets a DashboardPresenter from a ViewModel, shows its
 * state in DashboardScreen and sends user actions back to it. The presenter is built from a named
 * Koin scope and gets a coroutine scope as a parameter. resume starts it with the given selection.
 * Navigation events flow from the presenter to navigate. A saved selection is re-applied once on
 * entry.
 */
package com.m360.mobile.managerdashboard.ui.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

@Composable
fun DashboardHost(
    selection: DashboardUiModel.Selection,
    onBack: () -> Unit,
    navigate: (ManagerDashboardNavigation) -> Unit
) {
    val scopeQualifier = named("filtersScope")
    // Passes the coroutine scope as an injection parameter. With no remember keys, this lambda
    // stays the same across recompositions.
    val createPresenter: Scope.(CoroutineScope) -> DashboardPresenter = remember {
        { scope -> get { parametersOf(scope) } }
    }
    // Ignores the SavedStateHandle and always starts with the selection passed in. Because it is
    // keyed on selection, a new lambda is made when that selection changes.
    val resume: (DashboardPresenter, SavedStateHandle) -> Unit = remember(selection) {
        { presenter, _ -> presenter.start(selection) }
    }
    val collectNavigation: suspend (DashboardPresenter) -> Unit = remember(navigate) {
        { presenter -> presenter.navigation.collect(navigate) }
    }
    // The presenter is resolved from the Koin scope named by the qualifier, created on first use.
    val createScopedPresenter: (Koin, CoroutineScope) -> DashboardPresenter = remember(scopeQualifier) {
        { koin, scope ->
            createPresenter(koin.getOrCreateScope(scopeQualifier.toString(), scopeQualifier), scope)
        }
    }
    // Needs Koin to be started before this runs, or get() fails.
    val koin = KoinPlatformTools.defaultContext().get()
    // The qualified class name is the store key, so there is one ViewModel per owner. The factory
    // is only used when no ViewModel exists yet under that key.
    val model = viewModel<PresenterViewModel<DashboardPresenter>>(
        key = DashboardPresenter::class.qualifiedName,
        factory = remember(createScopedPresenter, koin, resume) {
            viewModelFactory {
                initializer {
                    // Gives the ViewModel a new, empty SavedStateHandle each time it is created.
                    PresenterViewModel({ scope -> createScopedPresenter(koin, scope) }, resume, SavedStateHandle())
                }
            }
        }
    )
    val scope = rememberCoroutineScope()
    // With the Unit key, this runs once per entry into composition. The collection is cancelled
    // when the host leaves.
    LaunchedEffect(Unit) { scope.launch { collectNavigation(model.presenter) } }
    LaunchedEffect(Unit) { model.start() }

    val presenter = model.presenter
    val ui by presenter.uiModel.collectAsState()
    // Because it is keyed on ui.selection, the value resets whenever the presenter's selection
    // changes. For example, a restored Team while the presenter reports Trainings is passed to
    // onSelectionChange.
    var localSelection by rememberSaveable(ui.selection) { mutableStateOf(ui.selection) }
    // Re-applies a saved selection that differs from the presenter's current one.
    LaunchedEffect(Unit) {
        localSelection?.takeIf { it != ui.selection }?.let(presenter::onSelectionChange)
    }

    // Each callback is remembered per presenter, so recompositions pass the same lambda instances.
    DashboardScreen(
        uiModel = ui,
        onBack = onBack,
        onRetry = remember(presenter) { { presenter.onRetry() } },
        onItem = remember(presenter) { presenter::onItem },
        onSearchQuery = remember(presenter) { presenter::onSearchQuery },
        onFilters = remember(presenter) { presenter::onFilters },
        onTrainings = remember(presenter) { { presenter.onSelectionChange(DashboardUiModel.Selection.Trainings) } },
        onTeam = remember(presenter) { { presenter.onSelectionChange(DashboardUiModel.Selection.Team) } },
        onClearFilters = remember(presenter) { presenter::onClearFilters }
    )
}
