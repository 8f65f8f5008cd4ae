/*
 * Provides the fragment-scoped PresenterViewModel that holds the SheetPresenter. It is built once
 * through the matching factory with the given create and start functions, then returned from the
 * fragment's ViewModelStore on every later call, including after configuration changes.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.courseelements.ui.sheet.presenter.SheetPresenter
import kotlinx.coroutines.CoroutineScope

class SheetPresenterProvider(
    private val fragment: Fragment,
    private val createPresenter: (CoroutineScope) -> SheetPresenter,
    private val startPresenter: (SheetPresenter, SavedStateHandle) -> Unit) :
        () -> PresenterViewModel<SheetPresenter> {

    /**
     * The result of get is the raw PresenterViewModel type, so narrowing it to SheetPresenter is
     * an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PresenterViewModel<SheetPresenter> {
        // The view model is stored under the SheetPresenter class name, so once it exists, the
        // factory passed here has no further effect.
        return ViewModelProvider(
            fragment,
            (fragment as? SavedStateRegistryOwner)?.let {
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
        ).get("${SheetPresenter::class.java.name}", PresenterViewModel::class.java)
                as PresenterViewModel<SheetPresenter>
    }
}
