/*
 * Builds portrait and banner images for a user from the media content repository. Each kind comes
 * in two variants: the fresh one passes the time of the call as a timestamp, and the plain one
 * uses the repository overload without a timestamp. The result is wrapped so callers get a
 * UserPortrait or UserBanner they can show.
 */
package com.m360.mobile.user.ui.image

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp

class UserImageFactory(
    private val mediaContentRepository: MediaContentRepository
) {
    fun getFreshPortrait(userId: Id<IUser>): UserPortrait {
        return UserPortrait(
            mediaContent = mediaContentRepository.getUserPortrait(
                userId = userId,
                timestamp = Timestamp.now()
            )
        )
    }
    /**
     * Unlike getFreshPortrait, this passes only the user id to the repository.
     */
    fun getPortrait(userId: Id<IUser>): UserPortrait {
        return UserPortrait(mediaContent = mediaContentRepository.getUserPortrait(userId))
    }

    fun getFreshBanner(userId: Id<IUser>): UserBanner {
        return UserBanner(
            mediaContent = mediaContentRepository.getUserBanner(
                userId = userId,
                timestamp = Timestamp.now()
            )
        )
    }

    fun getBanner(userId: Id<IUser>): UserBanner {
        return UserBanner(mediaContent = mediaContentRepository.getUserBanner(userId))
    }
}
