/*
 * Gets the fragment-scoped view model wrapping the my-work presenter, created by a factory from
 * the given create and start functions; repeated calls on one fragment return the same stored
 * instance.
 */
package com.m360.android.mytrainings.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.mytrainings.ui.MyWorkPresenter

public class MyWorkPresenterViewModelProvider(
  private val fragment: Fragment,
  private val createPresenter: (CoroutineScope) -> MyWorkPresenter,
  private val startPresenter: (MyWorkPresenter, SavedStateHandle) -> Unit,
): () -> PresenterViewModel<MyWorkPresenter> {
  override fun invoke(): PresenterViewModel<MyWorkPresenter> {
    // The fragment is passed as registry owner only when it implements SavedStateRegistryOwner;
    // otherwise the stateless factory is used.
    val factory = if (fragment is SavedStateRegistryOwner) {
      PresenterViewModel.Factory(createPresenter, startPresenter, fragment)
    } else {
      PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
    }

    val viewModelProvider = ViewModelProvider(fragment, factory)
    // Keyed by presenter class name, one view model per fragment; the generic cast is unchecked.
    return viewModelProvider[
      MyWorkPresenter::class.java.name,
      PresenterViewModel::class.java,
    ] as PresenterViewModel<MyWorkPresenter>
  }
}
