/*
 * Runs the send-reminder flow for one screen. start stores the session and learner ids, then
 * onSendReminder calls the interactor on the UI scope and maps its Success or Failure response
 * into uiModel. uiModel starts at Content and moves to Success or Error once the request returns.
 * start must run before onSendReminder.
 */
package com.m360.mobile.dashboard.ui.sendreminder.presenter

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.dashboard.analytics.OnReminderSentEvent
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.interactor.SendReminderInteractor
import com.m360.mobile.dashboard.ui.sendreminder.SendReminderUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class SendReminderPresenter(
    uiScope: CoroutineScope,
    private val sendReminder: SendReminderInteractor,
    private val analytics: AnalyticsManager,
) : CoroutineScope by uiScope {

    /**
     * Drops repeat taps while a request is in flight. It is cleared once the interactor has
     * answered.
     */
    private var isSendingReminder = false

    /**
     * Both lateinit ids are set by start, and reading them earlier throws.
     */
    private lateinit var sessionId: Id<Session>
    private lateinit var userIds: List<Id<User>>

    private val _uiModel = MutableStateFlow<SendReminderUiModel>(SendReminderUiModel.Content)

    val uiModel = KmpStateFlow(_uiModel)

    fun start(sessionId: String, userIds: List<String>) {
        this.sessionId = sessionId.toId()
        this.userIds = userIds.map { it.toId() }
    }

    fun onSendReminder() {
        if (isSendingReminder) return
        isSendingReminder = true
        launch {
            _uiModel.value = sendReminder.execute(
                SendReminderInteractor.Request(
                    sessionId = sessionId,
                    userIds = userIds,
                ),
            ).let { response ->
                when (response) {
                    is SendReminderInteractor.Response.Success -> SendReminderUiModel.Success
                    is SendReminderInteractor.Response.Failure -> SendReminderUiModel.Error(response.message)
                }
            }
            isSendingReminder = false
        }
        // Logged as soon as the request is launched, before its outcome is known.
        analytics.logEvent(OnReminderSentEvent(sessionId))
    }
}
