/*
 * Navigation contract of the older forum: each call opens one destination from the given Activity,
 * named by ids or, for user lists, also by a title and subtitle.
 */
package com.m360.android.forum.ui.forum

import android.app.Activity

/**
 * Where the older forum's rows lead from the given activity: a user's profile, a group, the list
 * of users who liked a message.
 */
interface ForumFlowController {
    fun routeToUser(activity: Activity, userId: String)

    fun routeToGroup(activity: Activity, groupId: String)

    fun routeToUserList(activity: Activity, title: String, subtitle: String, userIds: List<String>)
}
