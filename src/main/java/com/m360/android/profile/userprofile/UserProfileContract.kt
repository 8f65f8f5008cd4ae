/*
 * Both interfaces extend the feed's contract, so a profile is a feed screen plus a user header and
 * a create-post bar; start takes the id of the user to show.
 */
package com.m360.android.profile.userprofile

import com.m360.android.design.user.UserHeaderUiModel
import com.m360.android.feed.ui.FeedContract

/**
 * The older user profile: a user's header above their feed, and the create-post bar shown on
 * another user's profile.
 */
interface UserProfileContract {

    interface View : FeedContract.View {
        fun setUserUiModel(uiModel: UserHeaderUiModel)

        fun setCreatePostBarVisibility(isVisible: Boolean)
    }

    interface Presenter : FeedContract.Presenter {
        fun start(userId: String)
    }
}
