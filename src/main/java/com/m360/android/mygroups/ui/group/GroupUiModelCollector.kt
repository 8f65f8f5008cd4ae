/*
 * Passes every group ui model from a flow to GroupActivity.setUiModel, which picks the loading,
 * error or content display.
 */
package com.m360.android.mygroups.ui.group

import com.m360.mobile.mygroups.ui.group.model.GroupUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class GroupUiModelCollector(
    private val activity: GroupActivity,
) : FlowCollector<GroupUiModel> {

    override suspend fun emit(value: GroupUiModel) {
        activity.setUiModel(value)
    }
}
