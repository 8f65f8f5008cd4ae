/*
 * Presents an inbox of notifications, holding the screen state in a state flow and sending post
 * navigation events through a shared flow. Group changes, refreshes and paging each launch a
 * coroutine that calls the notifications interactor and maps its response into a new state.
 * Selecting a notification marks it read on the server, then clears its unread flag in the current
 * state. start should be called first, because it always triggers the initial load.
 */
package com.m360.mobile.inbox.ui

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.interactor.GetInboxNotificationsInteractor
import com.m360.mobile.inbox.core.interactor.UpdateInboxReadStatusInteractor
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InboxPresenter(
    uiScope: CoroutineScope,
    private val getInboxNotifications: GetInboxNotificationsInteractor,
    private val updateInboxReadStatus: UpdateInboxReadStatusInteractor,
    private val uiModelMapper: InboxNotificationUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<InboxUiModel>(InboxUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<ForumNavigation.Post>()
    val navigation = KmpFlow(_navigation)

    /**
     * Empty unless the current state is Content, so paging from a Loading or Error state maps the
     * next page with no previous items.
     */
    private val notifications: List<InboxNotificationUiModel>
        get() = (_uiModel.value as? InboxUiModel.Content)?.notifications.orEmpty()

    /**
     * Remembered so that refreshes and paging reuse the last group, and so that setGroupId can
     * skip a repeat of the same id.
     */
    private var groupId: Id<IGroup>? = null

    private var groupLoadJob: Job? = null

    fun start(groupId: Id<IGroup>? = null) {
        setGroupId(groupId, forceLoad = true)
    }

    fun setGroupId(groupId: Id<IGroup>?) {
        setGroupId(groupId, forceLoad = false)
    }

    fun onRefresh() {
        // A Content state stays on screen with a refreshing flag, while any other state falls back
        // to Loading.
        _uiModel.update { currentState ->
            (currentState as? InboxUiModel.Content)?.copy(isRefreshing = true)
                ?: InboxUiModel.Loading
        }
        launch {
            // update re-runs its lambda, and with it the request, if the state changed while the
            // request was suspended.
            _uiModel.update {
                loadInboxNotifications(
                    groupId = groupId,
                    lastNotificationId = null,
                    shouldRefreshStats = true
                )
            }
        }
    }

    fun loadNextPageOfNotifications(lastNotificationId: Id<InboxNotification>) {
        launch {
            _uiModel.update {
                loadInboxNotifications(
                    groupId = groupId,
                    lastNotificationId = lastNotificationId,
                    shouldRefreshStats = false
                )
            }
        }
    }

    private suspend fun loadInboxNotifications(
        groupId: Id<IGroup>?,
        lastNotificationId: Id<InboxNotification>?,
        shouldRefreshStats: Boolean = false
    ): InboxUiModel {
        val response = getInboxNotifications.execute(
            groupId = groupId,
            lastNotificationId = lastNotificationId,
            shouldRefreshStats = shouldRefreshStats
        )
        return when (response) {
            is GetInboxNotificationsInteractor.Response.Success -> {
                // A null lastNotificationId means a first page, which replaces the list; otherwise
                // the new batch is appended to the notifications read at mapping time.
                if (lastNotificationId == null) {
                    uiModelMapper.map(
                        batch = response.notificationBatch,
                        stats = response.stats
                    )
                } else {
                    uiModelMapper.mapNextPage(
                        previousNotifications = notifications,
                        batch = response.notificationBatch,
                        stats = response.stats
                    )
                }
            }
            is GetInboxNotificationsInteractor.Response.Failure -> {
                InboxUiModel.Error(errorUiModelMapper.mapError(response.error))
            }
        }
    }

    fun onNotificationSelected(notification: InboxNotificationUiModel) {
        if (notification.isUnread) {
            // Runs in its own coroutine, so navigation is not delayed by the read-status call.
            markAsRead(notification)
        }
        // A reply opens its parent post, and a top-level post opens itself.
        val postId = notification.parentPostId ?: notification.postId
        launch {
            // With no replay or buffer, the event is dropped if nothing is collecting at that
            // moment.
            _navigation.emit(ForumNavigation.Post(postId.raw))
        }
    }

    private fun setGroupId(groupId: Id<IGroup>?, forceLoad: Boolean) {
        // start passes forceLoad so the first load happens even when the id matches the stored
        // one, for example null on both sides.
        if (this.groupId == groupId && !forceLoad) {
            return
        }

        this.groupId = groupId
        _uiModel.value = InboxUiModel.Loading

        // Cancelling the previous job stops an earlier group's response from overwriting the new
        // group's state.
        groupLoadJob?.cancel()
        groupLoadJob = launch {
            _uiModel.update { loadInboxNotifications(groupId, null, true) }
        }
    }

    private fun markAsRead(notification: InboxNotificationUiModel): Job = launch {
        val response = updateInboxReadStatus.execute(listOf(notification.notificationId))
        // The local unread flag is cleared only after the server confirms the change.
        if (response == UpdateInboxReadStatusInteractor.Response.Success) {
            updateUnreadStatus(notification)
        }
    }

    private fun updateUnreadStatus(notification: InboxNotificationUiModel) {
        _uiModel.update {
            // States other than Content are left unchanged, so a read confirmation that arrives
            // during a reload is lost.
            when (it) {
                is InboxUiModel.Content -> {
                    val updatedNotifications = it.notifications.map { inboxNotification ->
                        if (inboxNotification.notificationId == notification.notificationId) {
                            inboxNotification.copy(isUnread = false)
                        } else {
                            inboxNotification
                        }
                    }
                    it.copy(notifications = updatedNotifications)
                }

                else -> it
            }
        }
    }
}
