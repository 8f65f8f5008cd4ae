/*
 * Loads a session's statistics through the interactor, maps the result into one of the Loading,
 * Empty, Content or Error UI states, and publishes it on a state flow. User actions (refresh, send
 * reminder, user breakdown) log analytics events and emit one-shot navigation events on shared
 * flows. Every coroutine runs in the UI scope handed to the constructor. start must be called
 * first, because the other events read the session id it stores.
 */
package com.m360.mobile.dashboard.ui.session.presenter

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.dashboard.analytics.OnSendReminderEvent
import com.m360.mobile.dashboard.analytics.OnUserBreakdownEvent
import com.m360.mobile.dashboard.analytics.Source
import com.m360.mobile.dashboard.core.entity.UserProgress
import com.m360.mobile.dashboard.core.interactor.GetSessionStatsInteractor
import com.m360.mobile.dashboard.navigation.SendReminderNavigation
import com.m360.mobile.dashboard.navigation.UserBreakdownNavigation
import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.LearnersToRevive
import com.m360.mobile.dashboard.ui.session.SessionStatsUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.toId
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Delegates CoroutineScope to uiScope, so each bare launch below runs in that scope and is
 * cancelled along with it.
 */
public class SessionStatsPresenter(
    uiScope: CoroutineScope,
    private val getSessionStats: GetSessionStatsInteractor,
    private val analytics: AnalyticsManager,
    private val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {

    /**
     * Set only by start; calling onRefresh, onSendReminder or onUserBreakdown before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionId: String

    /**
     * Holds Loading until a fetch replaces it with Empty, Content or Error.
     */
    private val _uiModel = MutableStateFlow<SessionStatsUiModel>(SessionStatsUiModel.Loading)
    public val uiModel: KmpStateFlow<SessionStatsUiModel> = KmpStateFlow(_uiModel)

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val _sendReminderNavigation = MutableSharedFlow<SendReminderNavigation>()
    public val sendReminderNavigation: KmpFlow<SendReminderNavigation> =
        KmpFlow(_sendReminderNavigation)

    private val _userBreakdownNavigation = MutableSharedFlow<UserBreakdownNavigation>()
    public val userBreakdownNavigation: KmpFlow<UserBreakdownNavigation> =
        KmpFlow(_userBreakdownNavigation)

    // region Events

    public fun start(sessionId: String) {
        this.sessionId = sessionId
        _uiModel.value = SessionStatsUiModel.Loading
        launch {
            val uiModel = fetchSessionStats(sessionId)
            _uiModel.value = uiModel
        }
    }

    public fun onRefresh() {
        val currentUiModel = _uiModel.value as? SessionStatsUiModel.Content
        // Only Content gets the refreshing flag; Loading, Empty and Error are written back
        // unchanged. The fetched model then replaces it, with isRefreshing false if it is Content
        // again.
        _uiModel.value = currentUiModel?.copy(isRefreshing = true) ?: _uiModel.value
        launch {
            val newUiModel = fetchSessionStats(sessionId)
            _uiModel.value = newUiModel
        }
    }

    public fun onSendReminder() {
        // Only Content carries learners to revive, so in any other state this returns before
        // logging or navigating.
        val userIds = (_uiModel.value as? SessionStatsUiModel.Content)?.learnersToRevive?.userIds
            ?.map { it.raw }
            ?: return
        analytics.logEvent(OnSendReminderEvent(Source.SessionStats, sessionId.toId()))
        launch {
            _sendReminderNavigation.emit(SendReminderNavigation(sessionId, userIds))
        }
    }

    public fun onUserBreakdown() {
        analytics.logEvent(OnUserBreakdownEvent(Source.SessionStats, sessionId.toId()))
        launch {
            _userBreakdownNavigation.emit(UserBreakdownNavigation(sessionId))
        }
    }

    // endregion

    private suspend fun fetchSessionStats(sessionId: String): SessionStatsUiModel =
        when (val response = getSessionStats.execute(GetSessionStatsInteractor.Request(sessionId))) {
            is GetSessionStatsInteractor.Response.Success -> mapContent(response)
            is GetSessionStatsInteractor.Response.Failure ->
                SessionStatsUiModel.Error(errorUiModelMapper.mapError(response.error))
        }

    private fun mapContent(response: GetSessionStatsInteractor.Response.Success): SessionStatsUiModel {
        // With no users there is nothing to average, so Empty keeps just the title and end date.
        if (response.usersProgress.isEmpty()) {
            return SessionStatsUiModel.Empty(
                title = response.session.title,
                endDate = EndDate.build(response.session.endDate),
            )
        }
        return SessionStatsUiModel.Content(
            title = response.session.title,
            endDate = EndDate.build(response.session.endDate),
            averageProgress = averagePercentage(response.usersProgress.map { it.progress }),
            averageScore = averagePercentage(response.usersProgress.mapNotNull { it.score }),
            learnersToRevive = buildLearnersToRevive(response.usersProgress),
            isRefreshing = false,
        )
    }

    private fun buildLearnersToRevive(usersProgress: List<UserProgress>): LearnersToRevive {
        // A null progress marks a learner who never started.
        val neverStartedUserIds = usersProgress.filter { it.progress == null }.map { it.id }
        // A null progress counts as 0 here, so never-started learners also appear in this list:
        // progresses [null, 40, 100] give [first] above and [first, second] here.
        val notFinishedUserIds = usersProgress.filter { (it.progress ?: 0.0) < 100.0 }.map { it.id }
        return LearnersToRevive.build(
            learnersToStart = neverStartedUserIds,
            learnersToFinish = notFinishedUserIds,
            learnersCount = usersProgress.size,
        )
    }

    /** The mean of the given percentages, a missing one counting as 0; 0 when there is none. */
    private fun averagePercentage(percentages: List<Double?>): Float =
        if (percentages.isEmpty()) 0f else percentages.map { it ?: 0.0 }.average().toFloat()
}
