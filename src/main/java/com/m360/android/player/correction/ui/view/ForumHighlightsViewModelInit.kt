/*
 * Returns the view model that holds the forum highlights presenter for the given fragment. The
 * fragment is the view model store owner, and the factory depends on whether the fragment can save
 * state. Both factories receive the same create and start lambdas.
 */
package com.m360.android.player.correction.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.SavedStateHandle

/**
 * Creates the forum highlights view model, using a state-saving factory when the fragment
 * can provide a saved state registry.
 */
internal class ForumHighlightsViewModelInit(
    private val fragment: Fragment,
    private val createPresenter: (scope: CoroutineScope) -> ForumHighlightsPresenter,
    private val startPresenter: (presenter: ForumHighlightsPresenter, state: SavedStateHandle) -> Unit,
) :
    () -> PresenterViewModel<ForumHighlightsPresenter> {
    override fun invoke(): PresenterViewModel<ForumHighlightsPresenter> {
        // Using the presenter's class name as the key means repeated calls for the same fragment
        // get the same stored view model.
        val key = ForumHighlightsPresenter::class.java.name

        // ViewModelProvider.get returns a raw PresenterViewModel, so it is cast to the typed form
        // here.
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(
            fragment,
            fragment.let {
                if (it is SavedStateRegistryOwner) {
                    PresenterViewModel.Factory(
                        createPresenter = createPresenter,
                        startPresenter = startPresenter,
                        savedStateRegistryOwner = it,
                    )
                } else {
                    // Without a saved state registry, the start lambda is handed over as
                    // unusedStateStartPresenter.
                    PresenterViewModel.StatelessFactory(
                        createPresenter = createPresenter,
                        unusedStateStartPresenter = startPresenter,
                    )
                }
            },
        ).get(key, PresenterViewModel::class.java)
                as PresenterViewModel<ForumHighlightsPresenter>
    }
}
