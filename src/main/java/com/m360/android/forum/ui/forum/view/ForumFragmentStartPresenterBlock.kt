/*
 * A suspend block that starts the forum presenter's view model; reading the lazy value creates the
 * view model on the first call, and the scope argument is ignored.
 */
package com.m360.android.forum.ui.forum.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.forum.ui.forum.presenter.ForumPresenter
import kotlinx.coroutines.CoroutineScope

private class ForumFragmentStartPresenterBlock(private val model: Lazy<PresenterViewModel<ForumPresenter>>) : suspend (CoroutineScope) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope) {
		model.value.start()
	}
}
