/*
 * Defers access to the ForumPresenter: each call reads the lazy view model, which is created on
 * first use, and returns its presenter.
 */
package com.m360.android.forum.ui.forum.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.forum.ui.forum.presenter.ForumPresenter

private class ForumFragmentPresenterGetter(private val lazyModel: Lazy<PresenterViewModel<ForumPresenter>>) : () -> Any? {
	override operator fun invoke(): Any? = lazyModel.value.presenter
}
