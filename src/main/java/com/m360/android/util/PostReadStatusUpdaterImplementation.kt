/*
 * When a navigation targets a forum post, asks the inbox interactor to sync the read status for
 * that post's id. Every other kind of navigation does nothing.
 */
package com.m360.android.util

import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.id.toId
import com.m360.mobile.inbox.core.interactor.UpdateInboxReadStatusInteractor
import com.m360.mobile.landing.PostReadStatusUpdater
import com.m360.mobile.navigation.Navigation

class PostReadStatusUpdaterImplementation(
    private val interactor: UpdateInboxReadStatusInteractor,
) : PostReadStatusUpdater {

    override suspend fun syncInboxReadStatusOnNavigation(navigation: Navigation) {
        if (navigation is ForumNavigation.Post) {
            interactor.syncInboxReadStatus(navigation.postId.toId())
        }
    }
}
