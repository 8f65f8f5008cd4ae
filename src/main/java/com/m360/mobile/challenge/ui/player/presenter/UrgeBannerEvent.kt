/*
 * Pairs a delay with an optional urge banner, where a null banner means hide. The companion builds
 * hide, single-user (first) and multi-user (most) events.
 */
package com.m360.mobile.challenge.ui.player.presenter

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

data class UrgeBannerEvent(val delay: Int, val banner: UrgeBanner?) {

    companion object {
        fun hide(delay: Int) = UrgeBannerEvent(delay, null)

        fun first(delay: Int, userId: Id<IUser>) =
            UrgeBannerEvent(delay, UrgeBanner.first(userId = userId))

        fun most(delay: Int, userIds: List<Id<IUser>>) =
            UrgeBannerEvent(delay, UrgeBanner.most(userIds = userIds))
    }
}
