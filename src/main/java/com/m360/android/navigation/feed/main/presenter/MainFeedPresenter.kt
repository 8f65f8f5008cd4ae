/*
 * Main feed presenter that forwards every FeedPresenter call to a FeedPresenterHelper through
 * Kotlin delegation and re-exposes the helper's UI model and navigation flows. Callers use start
 * to choose which feed source the helper loads.
 */
package com.m360.android.navigation.feed.main.presenter

import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.feed.ui.FeedPresenter
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow

class MainFeedPresenter(private val feedHelper: FeedPresenterHelper) :
    FeedPresenter by feedHelper {

    val uiModel: KmpStateFlow<FeedUiModel> = feedHelper.uiModel
    val navigation: KmpFlow<Navigation> = feedHelper.navigation

    fun start(groupId: Id<IGroup>?) {
        // A null groupId selects the main feed, and any other id selects that group's feed.
        val source = groupId?.let { FeedSource.Group(it) } ?: FeedSource.Main
        feedHelper.start(source)
    }
}
