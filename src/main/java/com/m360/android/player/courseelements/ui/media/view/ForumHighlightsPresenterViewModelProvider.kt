/*
 * Fetches or creates the fragment's view model that holds the forum highlights presenter. It picks
 * the factory by whether the owner offers saved state and hands the creation and start callbacks
 * to that factory rather than running them here.
 */
package com.m360.android.player.courseelements.ui.media.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter
import kotlinx.coroutines.CoroutineScope

internal class ForumHighlightsPresenterViewModelProvider(
    private val fragment: Fragment,
    private val createPresenter: (CoroutineScope) -> ForumHighlightsPresenter,
    private val startPresenter: ForumHighlightsPresenter.(SavedStateHandle) -> Unit,
) : () -> PresenterViewModel<ForumHighlightsPresenter> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PresenterViewModel<ForumHighlightsPresenter> {
        val owner: ViewModelStoreOwner = fragment
        val savedStateOwner: SavedStateRegistryOwner? = owner as? SavedStateRegistryOwner
        // Only Factory receives the saved state registry owner, while StatelessFactory gets just
        // the two callbacks.
        val factory = when (savedStateOwner) {
            null -> PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            else -> PresenterViewModel.Factory(createPresenter, startPresenter, savedStateOwner)
        }
        // Keyed by the presenter's class name, so later calls on the same fragment return the
        // stored view model. The cast restores the generic type that the class token erases.
        return ViewModelProvider(owner, factory)[ForumHighlightsPresenter::class.java.name, PresenterViewModel::class.java]
            as PresenterViewModel<ForumHighlightsPresenter>
    }
}
