/*
 * When invoked, resolves the lazy my-work presenter view model, creating or fetching it on first
 * access, and calls start() on it.
 */
package com.m360.android.mytrainings.ui

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.mytrainings.ui.MyWorkPresenter
import kotlinx.coroutines.CoroutineScope

public class MyWorkPresenterStarter(
  private val viewModel: Lazy<PresenterViewModel<MyWorkPresenter>>,
): suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.value.start()
  }
}
