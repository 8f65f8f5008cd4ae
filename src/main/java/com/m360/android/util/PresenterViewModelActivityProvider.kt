/*
 * Fetches the activity's presenter view model through ViewModelProvider, so it survives
 * configuration changes. The factory runs only when nothing is stored under the key yet, and it
 * receives the create and start lambdas.
 */
package com.m360.android.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope

internal class PresenterViewModelActivityProvider(
    private val activity: ComponentActivity,
    private val createPresenter: (CoroutineScope) -> Any?,
    private val startPresenter: (Any?, SavedStateHandle) -> Unit,
) : () -> PresenterViewModel<*> {
    override fun invoke() =
        ViewModelProvider(
            activity,
            when (activity) {
                is SavedStateRegistryOwner ->
                    PresenterViewModel.Factory(createPresenter, startPresenter, activity)
                else ->
                    PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            },
        )
            .get("${Any::class.java.name}", PresenterViewModel::class.java)
}
