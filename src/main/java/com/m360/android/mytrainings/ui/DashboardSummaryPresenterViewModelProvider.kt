/*
 * Gets the fragment-scoped view model that wraps the dashboard summary presenter, built by a
 * factory from the given create and start functions. Later calls on the same fragment return the
 * stored instance, not a new one.
 */
package com.m360.android.mytrainings.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryPresenter

public class DashboardSummaryPresenterViewModelProvider(
  private val fragment: Fragment,
  private val createPresenter: (CoroutineScope) -> DashboardSummaryPresenter,
  private val startPresenter: (DashboardSummaryPresenter, SavedStateHandle) -> Unit,
): () -> PresenterViewModel<DashboardSummaryPresenter> {
  override fun invoke(): PresenterViewModel<DashboardSummaryPresenter> {
    // The fragment goes to the factory only when it is a SavedStateRegistryOwner; otherwise the
    // stateless factory gets just the two functions.
    val factory = if (fragment is SavedStateRegistryOwner) {
      PresenterViewModel.Factory(createPresenter, startPresenter, fragment)
    } else {
      PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
    }

    val viewModelProvider = ViewModelProvider(fragment, factory)
    // The presenter class name is the key, so each fragment holds one such view model; the cast is
    // unchecked because the class token has no type argument.
    return viewModelProvider[
      DashboardSummaryPresenter::class.java.name,
      PresenterViewModel::class.java,
    ] as PresenterViewModel<DashboardSummaryPresenter>
  }
}
