/*
 * Builds or fetches the presenter view model for an activity, picking a factory that receives the
 * presenter's create and start callbacks.
 */
package com.m360.mobile.managerdashboard.ui.pathdashboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import kotlinx.coroutines.CoroutineScope

internal class PresenterProvider(
    private val activity: ComponentActivity,
    private val createPresenter: (CoroutineScope) -> PathDashboardPresenter,
    private val startPresenter: (PathDashboardPresenter, SavedStateHandle) -> Unit,
) : () -> PresenterViewModel<PathDashboardPresenter> {
    override fun invoke(): PresenterViewModel<PathDashboardPresenter> {
        // An activity that owns a saved-state registry gets the factory given that registry.
        // Otherwise the stateless factory is used.
        val factory = (activity as? SavedStateRegistryOwner)?.run {
            PresenterViewModel.Factory(createPresenter, startPresenter, this)
        } ?: PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        // Keyed by the presenter class name, so repeated calls for the same owner return the
        // existing view model rather than creating another.
        return ViewModelProvider(activity, factory)[PathDashboardPresenter::class.java.name, PresenterViewModel::class.java] as PresenterViewModel<PathDashboardPresenter>
    }
}
