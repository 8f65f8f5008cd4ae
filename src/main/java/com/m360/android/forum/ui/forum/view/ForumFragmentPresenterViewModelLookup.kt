/*
 * Obtains the PresenterViewModel that holds the fragment's ForumPresenter from the fragment's
 * ViewModelStore, so the same presenter survives configuration changes. The factory, chosen by
 * whether saved state is available, builds the view model only when none is stored yet.
 */
package com.m360.android.forum.ui.forum.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.forum.ui.forum.presenter.ForumPresenter
import kotlinx.coroutines.CoroutineScope

private class ForumFragmentPresenterViewModelLookup(
	private val fragment: Fragment,
	private val createPresenter: (CoroutineScope) -> ForumPresenter,
	private val startPresenter: (ForumPresenter, SavedStateHandle) -> Unit,
) : () -> PresenterViewModel<ForumPresenter> {
	override fun invoke(): PresenterViewModel<ForumPresenter> {
		val owner: ViewModelStoreOwner = fragment
		// Saved state is only available when the owner also provides a saved state registry
		val savedStateOwner = owner as? SavedStateRegistryOwner
		val factory: ViewModelProvider.Factory = if (savedStateOwner != null) {
			PresenterViewModel.Factory(createPresenter, startPresenter, savedStateOwner)
		} else {
			PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
		}
		@Suppress("UNCHECKED_CAST")
		return ViewModelProvider(owner, factory)
			.get(ForumPresenter::class.java.name, PresenterViewModel::class.java) as PresenterViewModel<ForumPresenter>
	}

}
