/*
 * Asks the mention group updater which mentions to disable. It also asks for a better group when
 * the caller requests one and canUpdateBestGroup allows it. On success it applies both results and
 * refreshes mention enabling; any other response changes nothing.
 */
package com.m360.mobile.forum.ui.createpost.presenter

import com.m360.mobile.forum.core.interactor.UpdateMentionGroupInteractor

private suspend fun CreatePostPresenter.fetchBetterGroupIfNeededAndUpdateMentionEnabling(shouldUpdateBetterGroup: Boolean) {
    val shouldUpdate = shouldUpdateBetterGroup && canUpdateBestGroup
    val request = getUpdateMentionGroupRequest(shouldUpdate)

    val response = mentionGroupUpdater.load(request)

    if (response is UpdateMentionGroupInteractor.Response.Success) {
        if (shouldUpdate) {
            updateBetterGroup(response.betterGroupId)
        }
        disabledMentionIds = response.disabledMentionIds
        updateMentionEnabling()
    }
}
