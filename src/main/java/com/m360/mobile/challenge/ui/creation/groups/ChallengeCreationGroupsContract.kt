/*
 * Pairs a view and presenter for picking challenge groups by id. The presenter handles search,
 * selection toggles, retry and next, and reports the chosen ids back to the view.
 */
package com.m360.mobile.challenge.ui.creation.groups

import com.m360.mobile.challenge.ui.creation.groups.model.ChallengeCreationGroupsUiModel

interface ChallengeCreationGroupsContract {
    interface View {
        fun setUiModel(uiModel: ChallengeCreationGroupsUiModel)
        fun setGroupsSelected(groupIds: List<String>)
    }

    interface Presenter {
        fun start(selectedGroupIds: List<String>?)
        fun onSearchTextChanged(searchText: String?)
        fun onGroupSelectionChanged(groupId: String)
        fun onRetry()
        fun onNext()
    }
}
