/*
 * Returns the my-work presenter held by a lazily supplied view model, resolving that view model on
 * first call.
 */
package com.m360.android.mytrainings.ui

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.mytrainings.ui.MyWorkPresenter

public class MyWorkPresenterGetter(
  private val viewModel: Lazy<PresenterViewModel<MyWorkPresenter>>,
): () -> MyWorkPresenter {
  override fun invoke(): MyWorkPresenter {
    return viewModel.value.presenter
  }
}
