/*
 * Forwards each FeedUiModel emitted by a collected flow to the presenter through setFeedUiModel,
 * in emission order.
 */
package com.m360.android.navigation.program.main.presenter

import com.m360.mobile.feed.ui.model.FeedUiModel
import kotlinx.coroutines.flow.FlowCollector

private class FeedUiModelCollector(
    private val presenter: ProgramMainPresenter,
) : FlowCollector<FeedUiModel> {
    override suspend fun emit(value: FeedUiModel) {
        presenter.setFeedUiModel(value)
    }
}
