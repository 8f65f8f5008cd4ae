/*
 * Obtains the activity-scoped PresenterViewModel for search, passing the presenter creation and
 * start callbacks to its factory. An activity that is a SavedStateRegistryOwner gets the Factory,
 * which receives it as owner; otherwise StatelessFactory is used.
 */
package com.m360.android.search.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.search.ui.main.SearchPresenter
import kotlinx.coroutines.CoroutineScope

@PublishedApi
internal class SearchPresenterViewModelProvider(
    private val activity: ComponentActivity,
    private val createPresenter: (CoroutineScope) -> SearchPresenter,
    private val startPresenter: (SearchPresenter, SavedStateHandle) -> Unit,
) : () -> PresenterViewModel<SearchPresenter> {
    /**
     * ViewModelProvider returns a PresenterViewModel without its type argument, so the cast to the
     * SearchPresenter form is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PresenterViewModel<SearchPresenter> =
        ViewModelProvider(
            owner = activity,
            factory = (activity as? SavedStateRegistryOwner)?.let { owner ->
                PresenterViewModel.Factory(createPresenter, startPresenter, owner)
            } ?: PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        ).get("${SearchPresenter::class.java.name}", PresenterViewModel::class.java) as PresenterViewModel<SearchPresenter>
}
