/*
 * Contract between the group detail screen's view and its presenter. The presenter extends
 * FeedPresenter, so it also handles the group's feed.
 */
package com.m360.android.navigation.groups.detailed

import com.m360.android.navigation.groups.detailed.model.GroupUiModel
import com.m360.mobile.feed.ui.FeedPresenter

interface GroupContract {

    interface View {
        fun setUiModel(uiModel: GroupUiModel)
    }

    interface Presenter : FeedPresenter {
        fun start(groupId: String)
        fun onRetry()
        fun onGroupMessageHidden()
        fun onGroupMessagePermanentlyHidden()
    }

}
