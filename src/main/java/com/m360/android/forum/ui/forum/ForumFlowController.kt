package com.m360.android.forum.ui.forum

import android.app.Activity

/**
 * Opens what a forum item points to (a mentioned user or group, the users who liked a post),
 * started from the given Activity.
 */
interface ForumFlowController {
    fun routeToUser(activity: Activity, userId: String)

    fun routeToGroup(activity: Activity, groupId: String)

    fun routeToUserList(activity: Activity, title: String, subtitle: String, userIds: List<String>)
}
