/*
 * Fetches the presenter view model from the fragment's own ViewModelStore, so it is scoped to the
 * fragment rather than its activity. The factory runs only when nothing is stored under the key
 * yet.
 */
package com.m360.android.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope

internal class PresenterInViewModelFragmentProvider(
    private val fragment: Fragment,
    private val createPresenter: (CoroutineScope) -> Any?,
    private val startPresenter: (Any?, SavedStateHandle) -> Unit,
) : () -> PresenterViewModel<*> {
    override fun invoke() =
        ViewModelProvider(
            fragment,
            when (fragment) {
                is SavedStateRegistryOwner ->
                    PresenterViewModel.Factory(createPresenter, startPresenter, fragment)
                else ->
                    PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            },
        )
            .get("${Any::class.java.name}", PresenterViewModel::class.java)
}
