/*
 * Pairs a view that renders member-list UI models with a presenter started on a container id and
 * refreshable afterwards.
 */
package com.m360.android.navigation.user.members

import com.m360.android.navigation.user.members.model.MemberListUiModel

internal interface MemberListContract {

    interface View {

        fun setUiModel(uiModel: MemberListUiModel)
    }

    interface Presenter {

        fun start(containerId: String)

        fun onRefresh()
    }
}
