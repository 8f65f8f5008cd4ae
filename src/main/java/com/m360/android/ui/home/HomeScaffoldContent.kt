/*
 * Builds the home screen as a class that implements a composable function type, so an instance can
 * be passed wherever a `@Composable () -> Unit` is expected. Its invoke lays out a Scaffold whose
 * top bar and navigation bar share the same home UI state and actions. Inside one box it stacks
 * the tab content, an optional achievements overlay and an optional resigned dialog.
 */
package com.m360.android.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel
import com.m360.mobile.home.ui.HomeActions
import com.m360.mobile.home.ui.HomeUiModel
import kotlinx.coroutines.CoroutineScope

internal class HomeScaffoldContent(
    private val uiModel: State<HomeUiModel>,
    private val scope: CoroutineScope,
    private val actions: HomeActions,
    private val isGroupModalDisplayed: MutableState<Boolean>,
    private val onBadgeUpdate: (HomeUiModel.Tab.Id, Int) -> Unit,
    private val achievementsUiModel: State<AchievementsUpdateUiModel?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Scaffold(
            modifier = Modifier
                .statusBarsPadding()
                .navigationBarsPadding(),
            topBar = { HomeTopBarContent(uiModel, scope, actions, isGroupModalDisplayed).Content() },
            bottomBar = { NavigationBarContent(uiModel, actions).Content() },
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.TopStart,
            ) {
                // Drawn first, so the achievements view and the dialog declared after it are
                // layered above it in the Box.
                Content(uiModel.value.content, onBadgeUpdate, actions.onRetry, actions.onHomeSelected)

                // Reading .value here subscribes this scope to the achievements state, and a null
                // value removes the overlay.
                if (achievementsUiModel.value != null) {
                    AchievementsView(
                        achievementsUiModel,
                        Modifier.fillMaxSize(),
                    )
                }

                if (uiModel.value.isResignedAlertShown) {
                    // The lambda is remembered for each actions instance, so the dialog gets the
                    // same lambda across recompositions until actions changes.
                    val onLogout = remember(actions) {
                        { actions.onLogout() }
                    }

                    ResignedDialog(onLogout)
                }
            }
        }
    }
}
