/*
 * A banner kind plus the users it shows: first wraps one user id in a one-element list, while most
 * keeps the given list as is.
 */
package com.m360.mobile.challenge.ui.player.presenter

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

data class UrgeBanner(
    val type: Type,
    val userIds: List<Id<IUser>>,
) {

    companion object {
        fun first(userId: Id<IUser>) = UrgeBanner(Type.First, listOf(userId))
        fun most(userIds: List<Id<IUser>>) = UrgeBanner(Type.Most, userIds)
    }

    enum class Type {
        First, Most;
    }
}
