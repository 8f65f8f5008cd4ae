package com.m360.mobile.managerdashboard.ui.manageepathdashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m360.android.design.compose.bottomsheet.ModalBottomSheetScaffold
import com.m360.android.util.PresenterViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

@Composable
fun ManageePathDashboardHost(
    userId: String,
    pathId: String,
    userName: String,
    onBack: () -> Unit,
) {
    // The presenter is resolved from the shared "filtersScope" Koin scope
    val filtersScopeQualifier = named("filtersScope")
    // Keyed by the presenter class name and the ids, so each user and path shown in a store owner
    // gets its own ViewModel.
    val viewModel = viewModel<PresenterViewModel<ManageePathDashboardPresenter>>(
        key = "${ManageePathDashboardPresenter::class.qualifiedName}:$userId:$pathId",
        initializer = {
            val koin = KoinPlatformTools.defaultContext().get()
            fun createPresenter(scope: Scope, coroutineScope: CoroutineScope): ManageePathDashboardPresenter {
                // The coroutine scope is passed as a Koin parameter so the presenter runs in the
                // scope PresenterViewModel supplies.
                return scope.get<ManageePathDashboardPresenter> { parametersOf(coroutineScope) }
            }
            PresenterViewModel(
                createPresenter = { coroutineScope ->
                    val koinScope = koin.getOrCreateScope(
                        scopeId = filtersScopeQualifier.toString(),
                        qualifier = filtersScopeQualifier
                    )
                    createPresenter(koinScope, coroutineScope)
                }, startPresenter = { presenter, _ ->
                    presenter.start(userId, pathId, userName)
                }, SavedStateHandle())
        }
    )
    // Keyed on the ViewModel, so this runs once per entry into composition and again when the ids
    // change, not on recomposition.
    LaunchedEffect(viewModel) { viewModel.start() }
    val presenter = viewModel.presenter
    val uiModel by presenter.uiModel.collectAsState()
    // Close only hides the sheet here; going back is left to onDismiss.
    var showModal by remember { mutableStateOf(true) }
    ModalBottomSheetScaffold(
        showModal = showModal,
        onDismiss = onBack,
        modalContent = {
            ManageePathDashboardScreen(
                uiModel = uiModel,
                onItem = { },
                onDismiss = { showModal = false },
                onRetry = presenter::onRetry,
            )
        }
    )

}
