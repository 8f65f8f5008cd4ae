/*
 * Gets the activity's PresenterViewModel for LoginPresenter, picking a factory by whether the
 * activity is a SavedStateRegistryOwner. Both factories receive the functions that create and
 * start the presenter.
 */
package com.m360.android.login.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.util.PresenterViewModel
import com.m360.mobile.login.ui.login.LoginPresenter
import kotlinx.coroutines.CoroutineScope

private class LoginPresenterViewModelProvider(
    private val activity: ComponentActivity,
    private val createPresenter: (CoroutineScope) -> LoginPresenter,
    private val startPresenter: (LoginPresenter, SavedStateHandle) -> Unit
) : () -> PresenterViewModel<LoginPresenter> {

    override fun invoke(): PresenterViewModel<LoginPresenter> {
        // Only owners with a saved state registry can restore presenter state
        val factory = activity.let {
            if (it is SavedStateRegistryOwner) {
                PresenterViewModel.Factory(
                    createPresenter,
                    startPresenter,
                    it
                )
            } else {
                PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            }
        }
        // A view model already stored under this class-name key is reused, so the factory runs
        // only when none exists yet. The cast is unchecked because the class token loses the
        // presenter type.
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(activity, factory)
            .get("" + LoginPresenter::class.java.name, PresenterViewModel::class.java) as PresenterViewModel<LoginPresenter>
    }
}
