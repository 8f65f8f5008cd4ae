/*
 * Loads a profile screen's state and turns user actions into navigation events. One coroutine
 * loads the logged user and then, only on success, that user's achievements summary. A separate
 * coroutine loads the menu and then the notification badge counts. Every result is merged into a
 * single state flow through copy-based updates, so concurrent loads only replace their own fields.
 * Action handlers read the current state or the stored menu response to choose the event, which is
 * emitted on a shared flow.
 */
package com.m360.mobile.profile.ui.myprofile.presenter

import com.m360.mobile.account.core.interactor.GetAccountUserInteractor
import com.m360.mobile.achievements.core.interactor.GetAchievementsSummaryInteractor
import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.profile.core.interactor.GetMyProfileMenuInteractor
import com.m360.mobile.profile.ui.myprofile.model.MyProfileNavigation
import com.m360.mobile.profile.ui.myprofile.model.MyProfileUiModel
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.validations.core.interactor.GetUserNotificationsInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The presenter for the My Profile screen.
 *
 * @property scope The scope for coroutines.
 * @property getLoggedUser The interactor for getting the logged user.
 * @property getAchievements The interactor for getting the achievement summary.
 * @property getMenu The interactor for getting the menu.
 * @property getUserNotifications The interactor for getting the user's notifications.
 * @property uiModelMapper The mapper for UI models.
 */
class MyProfilePresenter(
    scope: CoroutineScope,
    private val getLoggedUser: GetAccountUserInteractor,
    private val getAchievements: GetAchievementsSummaryInteractor,
    private val getMenu: GetMyProfileMenuInteractor,
    private val getUserNotifications: GetUserNotificationsInteractor,
    private val uiModelMapper: MyProfileUiModelMapper,
    private val analytics: MyProfileAnalytics
) : CoroutineScope by scope {

    // Response from use case needed later for click actions
    private var menuResponse: GetMyProfileMenuInteractor.Response? = null

    /**
     * Starts with user and achievements loading and an empty menu, so badge updates have no items
     * to change until the menu has been mapped.
     */
    private val _uiModel = MutableStateFlow(
        MyProfileUiModel(
            user = MyProfileUiModel.UserUiModel.Loading,
            achievements = AchievementsSummaryUiModel.Loading,
            menu = emptyList()
        )
    )
    /**
     * The UI model for the screen.
     */
    val uiModel: KmpStateFlow<MyProfileUiModel> = KmpStateFlow(_uiModel)

    /**
     * Uses the default settings with no replay, so an event emitted while nothing is collecting is
     * dropped rather than delivered later.
     */
    private val _navigation = MutableSharedFlow<MyProfileNavigation>()
    /**
     * The navigation flow for the screen.
     */
    val navigation: KmpFlow<MyProfileNavigation> = KmpFlow(_navigation)

    /**
     * Starts the presenter.
     */
    fun start() {
        // Starting is the same as retrying: both load chains are launched again from scratch.
        onRetry()
    }

    /**
     * Retries loading the data.
     */
    fun onRetry() {
        // Each of these launches its own coroutine, so the menu load does not wait for the user
        // load.
        loadUserAndAchievements()
        loadMenu()
    }

    private fun loadUserAndAchievements() = launch {
        when (val response = getLoggedUser.execute()) {
            is GetAccountUserInteractor.Response.Success -> {
                // Passes false here, where refreshProfile passes true for the same mapping.
                _uiModel.update { it.copy(user = uiModelMapper.mapUser(response, false)) }
                // Runs in the same coroutine after the user state is set, because the achievements
                // request needs the id from this response.
                loadAchievements(response.user.id)
            }

            is GetAccountUserInteractor.Response.Failure -> {
                // The same mapped error is shown for achievements too, since they cannot be
                // requested without a user id.
                val error = uiModelMapper.mapError(response.error)
                _uiModel.update {
                    it.copy(
                        user = MyProfileUiModel.UserUiModel.Error(error),
                        achievements = AchievementsSummaryUiModel.Error(error),
                    )
                }
            }
        }
    }

    private suspend fun loadAchievements(userId: Id<IUser>) {
        // The request takes the raw value of the id, not the typed id.
        val request = GetAchievementsSummaryInteractor.Request(userId.raw)
        when (val response = getAchievements.execute(request)) {
            is GetAchievementsSummaryInteractor.Response.Success -> {
                _uiModel.update { it.copy(achievements = uiModelMapper.mapAchievements(response)) }
            }

            is GetAchievementsSummaryInteractor.Response.Failure -> {
                val error = uiModelMapper.mapError(response.error)
                _uiModel.update { it.copy(achievements = AchievementsSummaryUiModel.Error(error)) }
            }
        }
    }

    private fun loadMenu() = launch {
        val response = getMenu()
        // Kept so onMenuItemSelected can read the classrooms plugin URL; it stays null until the
        // first menu load finishes.
        menuResponse = response
        _uiModel.update { it.copy(menu = uiModelMapper.mapMenu(response)) }
        // Called only after the menu is in the state, so the badge updates find the items they
        // target.
        updateNotificationsCount(response.isValidationsEnabled)
    }

    private fun updateNotificationsCount(hasAccessToValidations: Boolean) = launch {
        val response = getUserNotifications.execute()
        // A failed response is ignored and leaves the badges as they were.
        if (response is GetUserNotificationsInteractor.Response.Success) {
            // The Validations badge is set only when validations are enabled, while the
            // Corrections badge is set whenever the call succeeds.
            if (hasAccessToValidations) {
                updateBadgeCount(
                    menuItemId = MyProfileUiModel.MenuItem.Id.Validations,
                    count = response.validationCount
                )
            }
            updateBadgeCount(
                menuItemId = MyProfileUiModel.MenuItem.Id.Corrections,
                count = response.correctionCount
            )
        }
    }

    private fun updateBadgeCount(menuItemId: MyProfileUiModel.MenuItem.Id, count: Int) {
        // The lambda may run more than once if another update races with it, so it only maps the
        // current model.
        _uiModel.update { model ->
            model.copy(
                menu = model.menu.map {
                    // For example, with Validations and Settings items and count 3, only the
                    // Validations item gets badgeCount 3. An id that is not in the menu leaves the
                    // menu unchanged.
                    if (it.id == menuItemId) {
                        it.copy(badgeCount = count)
                    } else {
                        it
                    }
                }
            )
        }
    }

    /**
     * Refreshes the profile.
     */
    fun refreshProfile() {
        // Reloads only the user. On failure the user part becomes an error, while the achievements
        // and menu keep their current values.
        launch {
            when (val response = getLoggedUser.execute()) {
                is GetAccountUserInteractor.Response.Success -> {
                    _uiModel.update {
                        it.copy(user = uiModelMapper.mapUser(response, true))
                    }
                }

                is GetAccountUserInteractor.Response.Failure -> {
                    val error = uiModelMapper.mapError(response.error)
                    _uiModel.update {
                        it.copy(user = MyProfileUiModel.UserUiModel.Error(error))
                    }
                }
            }
        }
    }

    /**
     * Called when the user selects the edit profile option.
     */
    fun onEditProfileSelected() = launch {
        // Launched because emitting on the shared flow suspends until subscribers have received
        // the event.
        _navigation.emit(MyProfileNavigation.EditProfile)
    }

    /**
     * Called when the user selects the Twitter link.
     */
    fun onTwitterSelected() = (_uiModel.value.user as? MyProfileUiModel.UserUiModel.Content)?.header?.twitterUrl?.launchBrowser()

    /**
     * Called when the user selects the LinkedIn link.
     */
    fun onLinkedInSelected() = (_uiModel.value.user as? MyProfileUiModel.UserUiModel.Content)?.header?.linkedInUrl?.launchBrowser()

    private fun String.launchBrowser() {
        val httpUrl = if (!contains("http")) "http://$this" else this
        // Emits in a new coroutine because this extension is not a suspend function.
        launch {
            _navigation.emit(MyProfileNavigation.ExternalUrl(httpUrl))
        }
    }

    /**
     * Called when the user selects an achievement.
     *
     * @param position The position of the achievement.
     */
    fun onAchievementSelected(position: Int): Job = launchAchievements(position)

    /**
     * Called when the user selects the see more achievements option.
     */
    fun onSeeMoreAchievementsSelected(): Job = launchAchievements(0)

    private fun launchAchievements(position: Int) = launch {
        // Nothing is emitted while the user is still loading or has failed to load.
        val userHeader = (_uiModel.value.user as? MyProfileUiModel.UserUiModel.Content)?.header
        if (userHeader != null) {
            // The position is passed through unchanged; the see-more action uses 0.
            val navigation = MyProfileNavigation.Achievements(userHeader.userId, position)
            _navigation.emit(navigation)
        }
    }

    /**
     * Called when the user selects a menu item.
     *
     * @param menuItemId The ID of the selected menu item.
     */
    fun onMenuItemSelected(menuItemId: MyProfileUiModel.MenuItem.Id) {
        // Analytics are recorded for every selection, even when no navigation follows.
        analytics.onMenuItem(menuItemId)
        val navigation: MyProfileNavigation? = when (menuItemId) {
            MyProfileUiModel.MenuItem.Id.ExternalLinks -> MyProfileNavigation.ExternalLinks
            MyProfileUiModel.MenuItem.Id.MyGroups -> MyProfileNavigation.MyGroups
            MyProfileUiModel.MenuItem.Id.Validations -> MyProfileNavigation.Validations
            // Falls back to an empty URL if the menu response has not arrived yet.
            MyProfileUiModel.MenuItem.Id.MyClassrooms -> MyProfileNavigation.MyClassrooms(menuResponse?.myClassroomsPluginUrl ?: "")
            MyProfileUiModel.MenuItem.Id.Certificates -> MyProfileNavigation.Certificates
            MyProfileUiModel.MenuItem.Id.TrainingHistory -> MyProfileNavigation.TrainingHistory
            MyProfileUiModel.MenuItem.Id.Feed -> {
                // The feed needs the user id, so this case gives null unless the user content is
                // loaded.
                val userId = (_uiModel.value.user as? MyProfileUiModel.UserUiModel.Content)?.header?.userId
                userId?.let { MyProfileNavigation.Feed(it) }
            }

            MyProfileUiModel.MenuItem.Id.Settings -> MyProfileNavigation.Settings
            MyProfileUiModel.MenuItem.Id.Corrections -> MyProfileNavigation.Corrections
        }
        // Only the Feed case can give null, and in that case nothing is emitted.
        if (navigation != null) {
            launch {
                _navigation.emit(navigation)
            }
        }
    }
}
