/*
 * Drives the own-profile screen. load() starts two independent coroutines. One loads the detailed
 * user to fill the header and remember its id. The other checks validations access, toggles that
 * section's visibility and, only when access is granted, fetches the pending count for the badge.
 * onItemSelected maps each menu item to a navigator, and the Recent item depends on the id stored
 * by the first coroutine. Failed loads are ignored without telling the view.
 */
package com.m360.android.profile.myprofile.presenter

import com.m360.android.navigation.GroupsNavigator
import com.m360.android.navigation.SettingsNavigator
import com.m360.android.navigation.TrainingsNavigator
import com.m360.android.navigation.UserFeedNavigator
import com.m360.android.profile.myprofile.MyProfileContract
import com.m360.android.profile.myprofile.core.interactor.LoadDetailedMeInteractor
import com.m360.android.profile.userprofile.ui.UserHeaderUiModelMapper
import com.m360.android.validations.ui.ValidationsNavigator
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to uiScope makes every launch here run in that scope, so cancelling it
 * stops any load still in progress.
 */
class MyProfilePresenter @Inject constructor(
    uiScope: CoroutineScope,
    private val view: MyProfileContract.View,
    private val detailedMeLoader: LoadDetailedMeInteractor,
    private val userHeaderUiModelMapper: UserHeaderUiModelMapper,
    private val settingsNavigator: SettingsNavigator,
    private val trainingsNavigator: TrainingsNavigator,
    private val userFeedNavigator: UserFeedNavigator,
    private val groupsNavigator: GroupsNavigator,
    private val pendingValidationsInteractor: GetPendingValidationCountInteractor,
    private val validationsNavigator: ValidationsNavigator,
    private val hasAccessToValidationsInteractor: HasAccessToValidationsInteractor
) : MyProfileContract.Presenter, CoroutineScope by uiScope {

    /**
     * Set only after a successful detailed load; it stays null before then or if the load fails.
     */
    private var userId: String? = null
    override fun load() {
        // The two launches run concurrently without waiting on each other, so the header and the
        // validations section may update in either order.
        launch {
            when (val response = detailedMeLoader.load()) {
                is LoadDetailedMeInteractor.Response.Success -> {
                    userId = response.user.id
                    view.setUiModel(userHeaderUiModelMapper.map(response.user))
                }
                else -> Unit
            }
        }

        launch {
            // A failed access check is treated as no access, which hides validations.
            val hasAccess = hasAccessToValidationsInteractor.execute().let {
                when (it) {
                    is HasAccessToValidationsInteractor.Response.Success -> it.hasAccess
                    is HasAccessToValidationsInteractor.Response.Failure -> false
                }
            }

            view.updateValidationsVisibility(hasAccess)
            // The badge is never updated for users without access, because the count is not
            // requested for them.
            if (hasAccess){
                updateValidationsCount()
            }
        }
    }

    /**
     * Starts another coroutine in the same scope instead of suspending, so the calling coroutine
     * finishes without waiting for the count.
     */
    private fun updateValidationsCount() = launch {
        val responseValidationCount = pendingValidationsInteractor.execute()
        (responseValidationCount as? GetPendingValidationCountInteractor.Response.Success)?.let {
            view.updateValidationsBadge(it.count)
        }
    }

    override fun onItemSelected(item: MyProfileContract.ProfileItems) {
        when (item) {
            MyProfileContract.ProfileItems.Trainings -> trainingsNavigator.navigateToTrainingsHistory()
            MyProfileContract.ProfileItems.Settings -> settingsNavigator.navigateToSettings()
            // While userId is null, tapping Recent does nothing.
            MyProfileContract.ProfileItems.Recent -> userId?.let(userFeedNavigator::navigateToUserFeed)
            MyProfileContract.ProfileItems.Groups -> groupsNavigator.navigateToGroups()
            MyProfileContract.ProfileItems.Validations -> validationsNavigator.navigateToValidations()
        }
    }
}
