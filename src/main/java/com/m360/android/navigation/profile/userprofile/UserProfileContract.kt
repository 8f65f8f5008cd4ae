/*
 * User profile contract: a feed view that also takes a user header model, and a feed presenter
 * started by user ID.
 */
package com.m360.android.navigation.profile.userprofile

import com.m360.android.design.user.UserHeaderUiModel
import com.m360.android.feed.ui.FeedContract

interface UserProfileContract {
    interface View: FeedContract.View {
        fun setUserUiModel(uiModel: UserHeaderUiModel)
    }

    interface Presenter : FeedContract.Presenter {
        fun start(userId: String)
    }
}
