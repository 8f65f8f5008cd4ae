/*
 * Gets the PresenterViewModel that wraps a ForumHighlightsPresenter and is kept in the fragment's
 * ViewModelStore. The first request builds it with the given create and start functions, and later
 * requests return the stored one. Because the store belongs to the fragment, every lookup on that
 * fragment shares one instance, and it survives configuration changes.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter
import kotlinx.coroutines.CoroutineScope

class ForumHighlightsPresenterProvider(
    private val fragment: Fragment,
    private val createPresenter: (CoroutineScope) -> ForumHighlightsPresenter,
    private val startPresenter: (ForumHighlightsPresenter, SavedStateHandle) -> Unit) :
        () -> PresenterViewModel<ForumHighlightsPresenter> {

    /**
     * The unchecked cast is needed because get returns the raw PresenterViewModel type, and its
     * generic argument cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PresenterViewModel<ForumHighlightsPresenter> {
        // The key is the presenter's class name. Once a view model exists under that key, the
        // factory built below is ignored and the stored instance is returned.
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
        ).get("${ForumHighlightsPresenter::class.java.name}", PresenterViewModel::class.java)
                as PresenterViewModel<ForumHighlightsPresenter>
    }
}
