/*
 * Creates or fetches the activity-scoped PresenterViewModel that owns the path description
 * presenter. The createPresenter and startPresenter lambdas go to a factory, and ViewModelProvider
 * only calls that factory when no view model is yet stored under the key. A view model stored
 * earlier, for example one kept across a configuration change, comes back as is and its presenter
 * is not created again.
 */
package com.m360.android.path.ui.description.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.path.ui.description.presenter.PathDescriptionPresenter
import kotlinx.coroutines.CoroutineScope

private class PresenterViewModelProvider(
    private val activity: ComponentActivity,
    private val createPresenter: CoroutineScope.() -> PathDescriptionPresenter,
    private val startPresenter: PathDescriptionPresenter.(SavedStateHandle) -> Unit
) : Function0<PresenterViewModel<PathDescriptionPresenter>> {
    override fun invoke(): PresenterViewModel<PathDescriptionPresenter> {
        // With a saved-state registry, the factory is built with the activity as owner; otherwise
        // a factory that takes no owner is used.
        val provider = if (activity is SavedStateRegistryOwner) {
            ViewModelProvider(
                activity,
                PresenterViewModel.Factory(
                    createPresenter = createPresenter,
                    startPresenter = startPresenter,
                    savedStateRegistryOwner = activity
                )
            )
        } else {
            ViewModelProvider(
                activity,
                PresenterViewModel.StatelessFactory(
                    createPresenter = createPresenter,
                    unusedStateStartPresenter = startPresenter
                )
            )
        }

        // The presenter's class name is the store key, so each activity holds one such view model.
        // The cast is unchecked because generic type arguments are erased at runtime.
        @Suppress("UNCHECKED_CAST")
        return provider[
            PathDescriptionPresenter::class.java.name,
            PresenterViewModel::class.java
        ] as PresenterViewModel<PathDescriptionPresenter>
    }
}
