/*
 * Defines the roles for the create-post bar, where the presenter loads data and pushes ui models
 * and visibility to the view.
 */
package com.m360.android.navigation.utils.createpostbar

import com.m360.android.navigation.feed.main.model.CreatePostBarUiModel

interface CreatePostBarContract {

    interface View {

        fun setCreatePostBarUiModel(uiModel: CreatePostBarUiModel)

        fun setCreatePostBarVisible(visible: Boolean)

    }

    interface Presenter {

        /**
         * Defaults let callers omit the user, the group and the group flag, and the presenter
         * keeps these values for onRefresh.
         */
        fun start(
            targetUserId: String? = null,
            targetGroupId: String? = null,
            withoutGroups: Boolean = false
        )

        fun onRefresh()
    }

}
