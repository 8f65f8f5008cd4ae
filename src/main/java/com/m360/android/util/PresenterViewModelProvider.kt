/*
 * Gets the fragment's PresenterViewModel for the given presenter class. The view model creates the
 * presenter from a coroutine scope and then starts it. ViewModelProvider returns an existing
 * instance for the same key and store, so the factory only runs when none exists yet.
 */
package com.m360.android.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope

class PresenterViewModelProvider<Presenter : Any>(
    private val fragment: Fragment,
    private val createPresenter: (CoroutineScope) -> Presenter,
    private val startPresenter: (Presenter) -> Unit,
    private val presenterClass: Class<Presenter>,
) : () -> PresenterViewModel<Presenter> {

    override fun invoke(): PresenterViewModel<Presenter> {
        val viewModelOwner: ViewModelStoreOwner = fragment
        // A safe cast, so a fragment without a saved-state registry falls back to the stateless
        // factory below.
        val stateRegistryOwner = fragment as? SavedStateRegistryOwner

        val factory: ViewModelProvider.Factory = if (stateRegistryOwner != null) {
            // The saved-state factory hands startPresenter a second argument that is dropped here,
            // so both branches start the presenter the same way.
            PresenterViewModel.Factory(
                createPresenter = createPresenter,
                startPresenter = { presenter, _ -> startPresenter(presenter) },
                savedStateRegistryOwner = stateRegistryOwner,
            )
        } else {
            PresenterViewModel.StatelessFactory(
                createPresenter = createPresenter,
                startPresenter = startPresenter,
            )
        }

        // Keyed by the presenter class so each presenter type gets its own view model
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(
            viewModelOwner,
            factory
        ).get("${presenterClass.name}", PresenterViewModel::class.java) as PresenterViewModel<Presenter>
    }
}
