/*
 * Holds the lookup data that feed items are enriched with. It carries the account user, id-keyed
 * maps of users, groups, courses and paths with their visibility flags, blocked ids, custom
 * reaction images and reaction types per course.
 */
package com.m360.mobile.feed.core.interactor

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User

/**
 * Only accountUser, blockedIds, customReactions and courseReactionsTypes must be passed; the other
 * maps default to empty, so a looked-up id that was never loaded simply yields null.
 */
data class FeedDependencies(
    val accountUser: AccountUser,
    val users: Map<Id<IUser>, User> = emptyMap(),
    val groups: Map<Id<IGroup>, Group> = emptyMap(),
    val courses: Map<Id<ICourse>, Course> = emptyMap(),
    val courseVisibilities: Map<Id<ICourse>, Boolean> = emptyMap(),
    val paths: Map<Id<IPath>, Path> = emptyMap(),
    val pathVisibilities: Map<Id<IPath>, Boolean> = emptyMap(),
    val blockedIds: List<String>,
    val customReactions: Map<Reactions.Type, CustomReactionImage>,
    val courseReactionsTypes: Map<Id<ICourse>, List<Reactions.Type>>,
)
