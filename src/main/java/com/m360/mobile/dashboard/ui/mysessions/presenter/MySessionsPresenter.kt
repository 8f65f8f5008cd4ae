/*
 * Loads the user's sessions through the interactor and publishes them on a state flow as a
 * Loading, Empty, Content or Error model. User taps become analytics events plus one-shot
 * navigation emissions. `start` triggers the first load, and `onRefresh` reruns the same fetch
 * while the current content stays visible. `onSendReminder` reads the current Content state, so it
 * does nothing until sessions have loaded. Every coroutine runs in the injected UI scope.
 */
package com.m360.mobile.dashboard.ui.mysessions.presenter

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.dashboard.analytics.OnMySessionsEvent
import com.m360.mobile.dashboard.analytics.OnSendReminderEvent
import com.m360.mobile.dashboard.analytics.OnSessionStatsEvent
import com.m360.mobile.dashboard.analytics.Source
import com.m360.mobile.dashboard.core.entity.MySession
import com.m360.mobile.dashboard.core.entity.Session
import com.m360.mobile.dashboard.core.interactor.GetMySessionsInteractor
import com.m360.mobile.dashboard.navigation.SendReminderNavigation
import com.m360.mobile.dashboard.navigation.SessionStatsNavigation
import com.m360.mobile.dashboard.ui.EndDate
import com.m360.mobile.dashboard.ui.LearnersToRevive
import com.m360.mobile.dashboard.ui.mysessions.model.MySessionsUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class MySessionsPresenter(
    uiScope: CoroutineScope,
    private val getMySessions: GetMySessionsInteractor,
    private val analytics: AnalyticsManager,
    private val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<MySessionsUiModel>(MySessionsUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * There is no replay or buffer, so a navigation emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val _sessionStatsNavigation = MutableSharedFlow<SessionStatsNavigation>()
    val sessionStatsNavigation = KmpFlow(_sessionStatsNavigation)

    private val _sendReminderNavigation = MutableSharedFlow<SendReminderNavigation>()
    val sendReminderNavigation = KmpFlow(_sendReminderNavigation)

    fun start() {
        // Unlike `onRefresh`, this replaces any existing content with Loading before fetching.
        _uiModel.update { MySessionsUiModel.Loading }
        launch {
            _uiModel.update { fetchMySessions() }
        }
        analytics.logEvent(OnMySessionsEvent())
    }

    fun onRefresh() {
        // Only Content gets the refreshing flag; Loading, Empty and Error stay unchanged until the
        // fetch returns.
        _uiModel.update {
            when (val model = it) {
                is MySessionsUiModel.Content -> model.copy(isRefreshing = true)
                else -> model
            }
        }
        launch {
            // The fetched model replaces the whole state, and `mapContent` builds it with
            // `isRefreshing` false, which ends the refresh indicator.
            _uiModel.update { fetchMySessions() }
        }
    }

    fun onSeeMore(sessionId: Id<Session>) {
        analytics.logEvent(OnSessionStatsEvent(Source.MySessions, sessionId))
        launch {
            _sessionStatsNavigation.emit(SessionStatsNavigation(sessionId.raw))
        }
    }

    fun onSendReminder(sessionId: Id<Session>) {
        // This returns silently when the state is not Content or the id matches no listed session,
        // so no event is logged and no navigation is emitted.
        val content = _uiModel.value as? MySessionsUiModel.Content ?: return
        val session = content.sessions.firstOrNull { it.id == sessionId } ?: return
        val learnersToReviveId = session.learnersToRevive.userIds.map { it.raw }
        analytics.logEvent(OnSendReminderEvent(Source.MySessions, sessionId))
        launch {
            _sendReminderNavigation.emit(SendReminderNavigation(sessionId.raw, learnersToReviveId))
        }
    }

    private suspend fun fetchMySessions(): MySessionsUiModel {
        return when (val response = getMySessions.execute()) {
            is GetMySessionsInteractor.Response.Success -> mapContent(response)
            is GetMySessionsInteractor.Response.Failure -> MySessionsUiModel.Error(errorUiModelMapper.mapError(response.error))
        }
    }

    private fun mapContent(response: GetMySessionsInteractor.Response.Success): MySessionsUiModel {
        // An empty result becomes Empty rather than a Content with no rows.
        return if (response.mySessions.isEmpty()) {
            MySessionsUiModel.Empty
        } else {
            // Rows are ordered by ascending end date, so the earliest-ending session comes first.
            MySessionsUiModel.Content(
                response.mySessions.sortedBy { it.endDate }.map { session ->
                    MySessionsUiModel.Content.Session(
                        session.id,
                        session.title,
                        EndDate.build(session.endDate),
                        buildLearnersToRevive(session)
                    )
                },
                false
            )
        }
    }

    private fun buildLearnersToRevive(session: MySession): LearnersToRevive {
        // Subscribed learners count as not opened and Started learners as not started. The total
        // passed on counts every learner, so 5 learners with 2 Subscribed and 1 Started give
        // `build` two ids, one id and 5.
        val learnersToReviveNotOpened = session.learners.filter { it.progress == MySession.Learner.Progress.Subscribed }.map { it.id }
        val learnersToReviveNotStarted = session.learners.filter { it.progress == MySession.Learner.Progress.Started }.map { it.id }
        return LearnersToRevive.build(learnersToReviveNotOpened, learnersToReviveNotStarted, session.learners.size)
    }
}
