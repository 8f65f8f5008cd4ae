/*
 * Fetches or creates the fragment's view model that holds the media presenter. It chooses a
 * factory by whether saved state is available and passes the creation and start callbacks on to it
 * instead of calling them directly.
 */
package com.m360.android.player.courseelements.ui.media.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.courseelements.ui.media.presenter.MediaPresenter
import kotlinx.coroutines.CoroutineScope

internal class MediaPresenterViewModelProvider(
    private val fragment: Fragment,
    private val createPresenter: (CoroutineScope) -> MediaPresenter,
    private val startPresenter: MediaPresenter.(SavedStateHandle) -> Unit,
) : () -> PresenterViewModel<MediaPresenter> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PresenterViewModel<MediaPresenter> {
        val owner: ViewModelStoreOwner = fragment
        val savedStateOwner: SavedStateRegistryOwner? = owner as? SavedStateRegistryOwner
        // Factory gets the saved state registry owner, and StatelessFactory receives only the
        // callbacks.
        val factory = when (savedStateOwner) {
            null -> PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            else -> PresenterViewModel.Factory(createPresenter, startPresenter, savedStateOwner)
        }
        // The key is MediaPresenter's class name, so repeated calls return the stored instance.
        // The cast restores the generic type that the class token erases.
        return ViewModelProvider(owner, factory)[MediaPresenter::class.java.name, PresenterViewModel::class.java]
            as PresenterViewModel<MediaPresenter>
    }
}
