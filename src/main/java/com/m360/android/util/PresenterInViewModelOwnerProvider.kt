/*
 * Fetches a presenter view model from any ViewModelStoreOwner under a caller-chosen key, so one
 * owner can hold several presenters. Calls with the same owner and key share one instance.
 */
package com.m360.android.util

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope

internal class PresenterInViewModelOwnerProvider(
    private val owner: ViewModelStoreOwner,
    private val createPresenter: (CoroutineScope) -> Any?,
    private val startPresenter: (Any?, SavedStateHandle) -> Unit,
    private val key: String,
) : () -> PresenterViewModel<*> {
    override fun invoke() =
        ViewModelProvider(
            owner,
            when (owner) {
                is SavedStateRegistryOwner ->
                    PresenterViewModel.Factory(createPresenter, startPresenter, owner)
                else ->
                    PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            },
        )
            .get("${Any::class.java.name}$key", PresenterViewModel::class.java)
}
