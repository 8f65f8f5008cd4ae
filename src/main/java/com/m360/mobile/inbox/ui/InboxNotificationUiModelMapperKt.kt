/*
 * Picks a NotificationVariant for each inbox notification and builds the localized strings the
 * mapper shows. getVariant branches on the notification type. Each helper then picks the
 * course-activity variant when courseActivity is set and the newsfeed variant otherwise, while
 * wall posts go to the profile wall variant.
 */
@file:JvmName("InboxNotificationUiModelMapperKt")

package com.m360.mobile.inbox.ui

import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.inbox.core.model.InboxNotification.NotificationType.*
import com.m360.mobile.util.ui.Strings

/**
 * The when has no else branch, so a new NotificationType fails to compile until it is handled
 * here.
 */
internal fun InboxNotification.getVariant(): NotificationVariant {
    return when (type) {
        Like -> getLikeVariant()
        GroupMention -> getGroupMentionVariant()
        Reply -> getReplyVariant()
        UserMention -> getUserMentionvariant()
        WallPost -> getWallPostVariant()
    }
}

private fun InboxNotification.getLikeVariant(): NotificationVariant {
    return if (courseActivity == null) {
        NotificationVariant.Newsfeed.Like(author.name, message)
    } else {
        // Course variants also receive the bolded course-and-activity text from getDisplayText.
        NotificationVariant.CourseActivity.Like(author.name, courseActivity!!.getDisplayText(), message)
    }
}

private fun InboxNotification.getGroupMentionVariant(): NotificationVariant {
    return if (courseActivity == null) {
        NotificationVariant.Newsfeed.GroupMention(author.name, message)
    } else {
        NotificationVariant.CourseActivity.GroupMention(author.name, courseActivity!!.getDisplayText(), message)
    }
}

private fun InboxNotification.getReplyVariant(): NotificationVariant {
    return if (courseActivity == null) {
        NotificationVariant.Newsfeed.Reply(author.name, message)
    } else {
        NotificationVariant.CourseActivity.Reply(author.name, courseActivity!!.getDisplayText(), message)
    }
}

private fun InboxNotification.getUserMentionvariant(): NotificationVariant {
    return if (courseActivity == null) {
        NotificationVariant.Newsfeed.IndividualMention(author.name, message)
    } else {
        NotificationVariant.CourseActivity.IndividualMention(author.name, courseActivity!!.getDisplayText(), message)
    }
}

/**
 * Ignores courseActivity, so a wall post never gets a course variant.
 */
private fun InboxNotification.getWallPostVariant(): NotificationVariant {
    return NotificationVariant.ProfileWall.Post(author.name, message)
}

/**
 * Fills the inbox_course_and_activity_title string with the course and activity titles and wraps
 * the result in strong tags.
 */
internal fun InboxNotification.CourseActivity.getDisplayText(): String {
    return "<strong>${Strings.format(
        "inbox_course_and_activity_title",
        courseTitle,
        courseActivityTitle,
    )}</strong>"
}

/**
 * Group and user mentions share one label, so this name cannot tell them apart, although
 * getVariant still does.
 */
internal fun InboxNotification.NotificationType.getDisplayName(): String {
    return when (this) {
        Like -> Strings.get("inbox_like")
        Reply -> Strings.get("inbox_reply")
        GroupMention, UserMention -> Strings.get("inbox_mention")
        WallPost -> Strings.get("inbox_comment")
    }
}
