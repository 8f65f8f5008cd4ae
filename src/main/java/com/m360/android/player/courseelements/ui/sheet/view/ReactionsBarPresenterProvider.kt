/*
 * Looks up the PresenterViewModel for a ReactionsBarPresenter in the fragment's ViewModelStore.
 * The first lookup creates it with the supplied create and start functions, and later lookups get
 * the same instance. That instance lasts through configuration changes for as long as the
 * fragment's store does.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.reactions.bar.ui.presenter.ReactionsBarPresenter
import kotlinx.coroutines.CoroutineScope

class ReactionsBarPresenterProvider(
    private val fragment: Fragment,
    private val createPresenter: (CoroutineScope) -> ReactionsBarPresenter,
    private val startPresenter: (ReactionsBarPresenter, SavedStateHandle) -> Unit) :
        () -> PresenterViewModel<ReactionsBarPresenter> {

    /**
     * get hands back the raw PresenterViewModel type, so the generic argument has to be cast
     * without a runtime check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PresenterViewModel<ReactionsBarPresenter> {
        // The entry is keyed by the presenter's class name. After the first creation, the factory
        // chosen below is not consulted again for this fragment.
        return ViewModelProvider(
            fragment,
            (fragment as? SavedStateRegistryOwner)?.let {
                // Factory is given the registry owner, while StatelessFactory gets only the create
                // and start functions.
                PresenterViewModel.Factory(
                    createPresenter,
                    startPresenter,
                    it
                )
            }
                ?: PresenterViewModel.StatelessFactory(
                    createPresenter,
                    startPresenter
                ),
        ).get("${ReactionsBarPresenter::class.java.name}", PresenterViewModel::class.java)
                as PresenterViewModel<ReactionsBarPresenter>
    }
}
