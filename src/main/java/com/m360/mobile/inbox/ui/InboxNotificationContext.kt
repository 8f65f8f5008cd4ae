/*
 * Lists the contexts an inbox notification's UI model can be shown under.
 */
package com.m360.mobile.inbox.ui

enum class InboxNotificationContext { ProfileWall, NewsFeed, ActivityForum }
