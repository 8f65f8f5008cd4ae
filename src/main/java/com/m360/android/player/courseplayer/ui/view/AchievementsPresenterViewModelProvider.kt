/*
 * Supplies, when invoked, the PresenterViewModel holding an AchievementsUpdatePresenter for the
 * given activity. It picks a saved-state factory or a stateless factory, and both receive
 * createPresenter and startPresenter. It then asks the activity's ViewModelProvider for the model.
 * The provider reuses an existing model under the same key, so a factory only builds one per
 * activity store.
 */
package com.m360.android.player.courseplayer.ui.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.SavedStateHandle

private class AchievementsPresenterViewModelProvider(
    private val activity: ComponentActivity,
    private val createPresenter: (CoroutineScope) -> AchievementsUpdatePresenter,
    private val startPresenter: (AchievementsUpdatePresenter, SavedStateHandle) -> Unit,
) : () -> PresenterViewModel<AchievementsUpdatePresenter> {
    override fun invoke(): PresenterViewModel<AchievementsUpdatePresenter> {
        val factory =
            if (activity is SavedStateRegistryOwner) {
                PresenterViewModel.Factory(
                    createPresenter = createPresenter,
                    startPresenter = startPresenter,
                    savedStateRegistryOwner = activity,
                )
            } else {
                PresenterViewModel.StatelessFactory(
                    createPresenter = createPresenter,
                    unusedStateStartPresenter = startPresenter,
                )
            }
        // The raw PresenterViewModel class erases the presenter type, hence the unchecked cast;
        // the class-name key separates this model from other PresenterViewModels in the same
        // store.
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(owner = activity, factory = factory)
            .get(
                key = AchievementsUpdatePresenter::class.java.name,
                modelClass = PresenterViewModel::class.java,
            ) as PresenterViewModel<AchievementsUpdatePresenter>
    }
}
