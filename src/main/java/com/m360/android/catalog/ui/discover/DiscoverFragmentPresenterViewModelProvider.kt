/*
 * Builds or reuses the view model that holds the fragment's DiscoverPresenter. It chooses a
 * factory with saved state when the fragment owns a saved-state registry, and a stateless factory
 * otherwise. Both factories get the same create and start functions.
 */
package com.m360.android.catalog.ui.discover

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.catalog.ui.presenter.DiscoverPresenter

import androidx.savedstate.SavedStateRegistryOwner as SavedStateOwner

class DiscoverFragmentPresenterViewModelProvider(private val fragment: Fragment,
    private val createPresenter: (CoroutineScope) -> DiscoverPresenter,
    private val startPresenter: (DiscoverPresenter, SavedStateHandle) -> Unit) : () ->
    PresenterViewModel<DiscoverPresenter> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): PresenterViewModel<DiscoverPresenter> {
    // Only the Factory branch passes the fragment, which is the source of the SavedStateHandle.
    val factory = if (fragment is SavedStateOwner) PresenterViewModel.Factory(createPresenter,
        startPresenter, fragment) else PresenterViewModel.StatelessFactory(createPresenter,
        startPresenter)
    // Keying by the DiscoverPresenter class name means repeated calls on the same fragment return
    // the stored instance. The cast is unchecked because get yields the raw PresenterViewModel
    // type.
    return ViewModelProvider(fragment, factory)
        .get(DiscoverPresenter::class.java.name, PresenterViewModel::class.java)
        as PresenterViewModel<DiscoverPresenter>
  }
}
