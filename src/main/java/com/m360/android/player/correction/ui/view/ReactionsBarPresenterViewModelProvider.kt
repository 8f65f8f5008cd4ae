/*
 * Builds or fetches the view model that holds the reactions bar presenter for a fragment, picking
 * the view model factory by whether the fragment can save state.
 */
package com.m360.android.player.correction.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.reactions.bar.ui.presenter.ReactionsBarPresenter
import kotlinx.coroutines.CoroutineScope

internal class ReactionsBarPresenterViewModelProvider(
    private val fragment: Fragment,
    private val createPresenter: (CoroutineScope) -> ReactionsBarPresenter,
    private val startPresenter: (ReactionsBarPresenter, SavedStateHandle) -> Unit,
) : () -> PresenterViewModel<ReactionsBarPresenter> {
    /**
     * The cast to the presenter-typed generic cannot be checked at runtime because of erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PresenterViewModel<ReactionsBarPresenter> = fragment.run {
        // The key is the presenter's class name, so each call on one fragment returns the same
        // stored view model across configuration changes.
        ViewModelProvider(
            owner = fragment,
            factory = (this as? SavedStateRegistryOwner)?.let {
                PresenterViewModel.Factory(createPresenter, startPresenter, it)
            } ?: PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        )[ReactionsBarPresenter::class.java.name, PresenterViewModel::class.java] as PresenterViewModel<ReactionsBarPresenter>
    }
}
