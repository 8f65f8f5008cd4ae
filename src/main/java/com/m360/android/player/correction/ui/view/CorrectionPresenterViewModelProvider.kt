/*
 * Builds or fetches the view model that holds the correction presenter for a fragment, picking the
 * view model factory by whether the fragment can save state.
 */
package com.m360.android.player.correction.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import kotlinx.coroutines.CoroutineScope

internal class CorrectionPresenterViewModelProvider(
    private val fragment: Fragment,
    private val createPresenter: (CoroutineScope) -> CorrectionPresenter,
    private val startPresenter: (CorrectionPresenter, SavedStateHandle) -> Unit,
) : () -> PresenterViewModel<CorrectionPresenter> {
    /**
     * The cast to the presenter-typed generic is unchecked at runtime because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PresenterViewModel<CorrectionPresenter> = fragment.run {
        // The key is the presenter's class name, so repeated calls on one fragment return the
        // stored view model, which survives that fragment's configuration changes.
        ViewModelProvider(
            owner = fragment,
            factory = (this as? SavedStateRegistryOwner)?.let {
                PresenterViewModel.Factory(createPresenter, startPresenter, it)
            } ?: PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        )[CorrectionPresenter::class.java.name, PresenterViewModel::class.java] as PresenterViewModel<CorrectionPresenter>
    }
}
