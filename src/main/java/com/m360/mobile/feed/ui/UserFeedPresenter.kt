/*
 * Serves a single user's feed by delegating every FeedPresenter callback to a shared
 * FeedPresenterHelper and re-exposing the helper's UI model and navigation flows unchanged.
 */
package com.m360.mobile.feed.ui

import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow

class UserFeedPresenter(
    private val feedHelper: FeedPresenterHelper,
) : FeedPresenter by feedHelper {
    val uiModel: KmpStateFlow<FeedUiModel> = feedHelper.uiModel
    val navigation: KmpFlow<Navigation> = feedHelper.navigation
    fun start(userId: String) {
        // The raw string is turned into a typed id and wrapped as a user feed source, which tells
        // the helper which feed to serve.
        feedHelper.start(FeedSource.User(userId.toId()))
    }
}
