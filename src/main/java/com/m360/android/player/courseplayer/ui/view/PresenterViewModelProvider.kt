/*
 * Builds or retrieves the activity-scoped view model that wraps the course player presenter. On
 * each call it picks a factory and asks a ViewModelProvider bound to the activity for a
 * PresenterViewModel under a fixed key. The factory is consulted only when no view model exists
 * under that key yet.
 */
package com.m360.android.player.courseplayer.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.courseplayer.ui.presenter.CoursePlayerPresenter
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.SavedStateHandle

class PresenterViewModelProvider(
    private val activity: ComponentActivity,
    private val createPresenter: (CoroutineScope) -> CoursePlayerPresenter,
    private val startPresenter: CoursePlayerPresenter.(SavedStateHandle) -> Unit
) : () -> PresenterViewModel<CoursePlayerPresenter> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PresenterViewModel<CoursePlayerPresenter> {
        // Saved state is only available when the owner provides a registry
        val factory: ViewModelProvider.Factory = if (activity is SavedStateRegistryOwner) {
            PresenterViewModel.Factory(
                createPresenter,
                startPresenter,
                activity
            )
        } else {
            PresenterViewModel.StatelessFactory(
                createPresenter,
                startPresenter
            )
        }
        // The key is the presenter's class name, so repeated calls from the same activity get the
        // same instance, even after a configuration change. The unchecked cast restores the
        // generic type that get cannot express.
        return ViewModelProvider(
            activity,
            factory
        )[CoursePlayerPresenter::class.java.name, PresenterViewModel::class.java]
            as PresenterViewModel<CoursePlayerPresenter>
    }
}
