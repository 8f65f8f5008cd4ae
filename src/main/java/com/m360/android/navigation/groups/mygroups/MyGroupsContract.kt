/*
 * start and stop bracket the presenter's work; between them, each new MyGroupsUiModel replaces the
 * view's whole state.
 */
package com.m360.android.navigation.groups.mygroups

import com.m360.android.navigation.groups.mygroups.model.MyGroupsUiModel

/**
 * The view shows the state the presenter pushes; the presenter loads the user's groups and
 * reloads them on refresh.
 */
interface MyGroupsContract {

    interface View {
        fun setUiModel(uiModel: MyGroupsUiModel)
    }

    interface Presenter {
        fun start()
        fun stop()
        fun onRefresh()
    }
}
