/*
 * Drives a screen listing each user's progress in a session. It fetches the data, maps it into a
 * model sorted by progress, and lets the user toggle users for a reminder and then send it. All
 * screen state lives in one state flow that starts as Loading. start must run first because it
 * stores the session id that refresh and send read. Toggling and sending act only while the model
 * is Content, and sending logs an analytics event, emits a one-shot navigation and clears every
 * selection.
 */
package com.m360.mobile.dashboard.ui.userbreakdown.presenter

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.dashboard.analytics.OnSendReminderEvent
import com.m360.mobile.dashboard.analytics.Source
import com.m360.mobile.dashboard.core.interactor.GetUsersProgressInteractor
import com.m360.mobile.dashboard.navigation.SendReminderNavigation
import com.m360.mobile.dashboard.ui.userbreakdown.UserBreakdownUiModel
import com.m360.mobile.dashboard.ui.userbreakdown.UserBreakdownUiModel.Content.UserProgress as UsersProgressUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.toId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UserBreakdownPresenter(
    uiScope: CoroutineScope,
    private val getUsersProgress: GetUsersProgressInteractor,
    private val userImageFactory: UserImageFactory,
    private val analytics: AnalyticsManager,
    private val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {

    /**
     * Being lateinit, this is read by onRefresh's coroutine and by onSendReminder, so reaching
     * those reads before start throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionId: String

    /**
     * The cast widens the flow's type so it can later hold Content or Error as well as Loading.
     */
    private val _uiModel = MutableStateFlow(UserBreakdownUiModel.Loading as UserBreakdownUiModel)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, a navigation emitted while nothing is collecting is dropped.
     */
    private val _navigation = MutableSharedFlow<SendReminderNavigation>()
    val navigation = KmpFlow(_navigation)

    fun start(sessionId: String) {
        this.sessionId = sessionId
        _uiModel.value = UserBreakdownUiModel.Loading
        launch {
            _uiModel.value = fetchUsersProgress(sessionId = sessionId)
        }
    }

    /**
     * Existing rows stay visible with a refresh flag instead of falling back to Loading. The
     * fetched result then replaces the whole model, which also clears any selections.
     */
    fun onRefresh() {
        (_uiModel.value as? UserBreakdownUiModel.Content)?.let { content ->
            _uiModel.value = content.copy(isRefreshing = true)
        }
        launch {
            _uiModel.value = fetchUsersProgress(sessionId = sessionId)
        }
    }

    fun onSelectForReminder(userId: Id<User>) {
        // Outside Content, such as during Loading or after an Error, a toggle is ignored.
        val content = _uiModel.value as? UserBreakdownUiModel.Content ?: return
        _uiModel.value = content.copy(
            usersProgress = content.usersProgress.map { userProgress ->
                if (userProgress.id == userId) {
                    userProgress.copy(isSelectedForReminder = !userProgress.isSelectedForReminder)
                } else {
                    userProgress
                }
            }
        )
    }

    fun onSendReminder() {
        val content = _uiModel.value as? UserBreakdownUiModel.Content ?: return
        // The ids are captured before the selections are cleared at the end of this method, so the
        // navigation still carries them.
        val userIds = content.usersProgress
            .filter(UsersProgressUiModel::isSelectedForReminder)
            .map { userProgressUiModel -> userProgressUiModel.id.raw }
        analytics.logEvent(
            OnSendReminderEvent(
                source = Source.UserBreakdown,
                sessionId = sessionId.toId()
            )
        )
        launch {
            _navigation.emit(
                SendReminderNavigation(
                    userIds = userIds,
                    sessionId = sessionId
                )
            )
        }

        // This reset runs right away, while the emit above runs later in its coroutine using the
        // already captured list.
        _uiModel.value = content.copy(
            usersProgress = content.usersProgress.map { it.copy(isSelectedForReminder = false) }
        )
    }

    /**
     * A Failure is turned into an Error model through the mapper. The caller assigns the result to
     * the state.
     */
    private suspend fun fetchUsersProgress(sessionId: String): UserBreakdownUiModel {
        return when (val response = getUsersProgress.execute(
            GetUsersProgressInteractor.Request(
                sessionId = sessionId
            )
        )) {
            is GetUsersProgressInteractor.Response.Success -> mapContent(response)
            is GetUsersProgressInteractor.Response.Failure -> UserBreakdownUiModel.Error(
                errorUiModelMapper.mapError(response.error)
            )
        }
    }

    /**
     * A null progress or score becomes 0.0, so users with no progress sort first, and the stable
     * sort keeps ties in response order. For example, progress values 0.8, null and 0.3 end up
     * ordered as null (0.0), 0.3, 0.8.
     */
    private fun mapContent(response: GetUsersProgressInteractor.Response.Success) =
        UserBreakdownUiModel.Content(
            usersProgress = response.usersProgress.map { userProgress ->
                UsersProgressUiModel(
                    id = userProgress.id,
                    name = userProgress.name,
                    avatar = userImageFactory.getPortrait(
                        userId = userProgress.id.raw.toId()
                    ),
                    progress = userProgress.progress ?: 0.0,
                    score = userProgress.score ?: 0.0,
                    isSelectedForReminder = false
                )
            }.sortedBy(UsersProgressUiModel::progress),
            isRefreshing = false
        )
}
