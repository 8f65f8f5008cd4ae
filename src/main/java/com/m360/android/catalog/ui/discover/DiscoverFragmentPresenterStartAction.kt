/*
 * A suspend action that starts the presenter held by the fragment's lazily created view model.
 */
package com.m360.android.catalog.ui.discover

import com.m360.android.util.PresenterViewModel

import kotlinx.coroutines.CoroutineScope

class DiscoverFragmentPresenterStartAction(
    private val viewModel: Lazy<PresenterViewModel<*>>) : suspend (CoroutineScope) -> Unit {
  /**
   * Reading value creates the view model on first access if it does not exist yet.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.value.start()
  }
}
