/*
 * Delegates CoroutineScope to the application scope, so a load launched by start outlives the
 * screen that called it. Each start launches a new coroutine. If two loads overlap, whichever
 * succeeds last sets the state. uiModel stays null until a first successful load.
 */
package com.m360.mobile.inbox.ui

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.interactor.GetInboxStatsInteractor
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Loads the inbox counters of a group (all groups when null); a failed load keeps the last ones.
 */
class InboxStatsPresenter(
    applicationScope: CoroutineScope,
    private val getInboxStatsInteractor: GetInboxStatsInteractor,
    private val inboxStatsUiModelMapper: InboxStatsUiModelMapper,
) : CoroutineScope by applicationScope {

    /**
     * null means no stats have been loaded yet; the view reads this through uiModel.
     */
    private val _uiModel = MutableStateFlow<InboxStatsUiModel?>(null)
    /**
     * Exposes the mutable flow read-only through KmpStateFlow.
     */
    val uiModel = KmpStateFlow(_uiModel)

    fun start(groupId: Id<IGroup>?) {
        launch {
            val response = getInboxStatsInteractor.execute(groupId)
            // Any other response leaves the previous value untouched.
            if (response is GetInboxStatsInteractor.Response.Success) {
                _uiModel.value = inboxStatsUiModelMapper.map(response.stats)
            }
        }
    }
}
