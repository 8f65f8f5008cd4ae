/*
 * Obtains the activity-scoped PresenterViewModel wrapping a SearchDetailPresenter through
 * ViewModelProvider, so the instance is retained in the activity's ViewModelStore across
 * configuration changes. The create and start callbacks are handed unchanged to whichever factory
 * is chosen.
 */
package com.m360.android.search.ui.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.search.ui.detail.SearchDetailPresenter
import kotlinx.coroutines.CoroutineScope

internal class PresenterViewModelProvider(
    private val activity: ComponentActivity,
    private val createPresenter: (CoroutineScope) -> SearchDetailPresenter,
    private val startPresenter: (SearchDetailPresenter, SavedStateHandle) -> Unit
) : () -> PresenterViewModel<SearchDetailPresenter> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PresenterViewModel<SearchDetailPresenter> = ViewModelProvider(
        owner = activity,
        factory = (activity as? SavedStateRegistryOwner).run {
            if (this != null) PresenterViewModel.Factory(createPresenter, startPresenter, this)
            else PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        }
    )[SearchDetailPresenter::class.java.name,
        PresenterViewModel::class.java] as PresenterViewModel<SearchDetailPresenter>
}
