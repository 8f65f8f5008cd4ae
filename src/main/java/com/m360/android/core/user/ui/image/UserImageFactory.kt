/*
 * Creates user portraits and banners that share the media API URL taken from the injected Api.
 */
package com.m360.android.core.user.ui.image

import com.m360.android.core.network.api.Api
import javax.inject.Inject

class UserImageFactory @Inject constructor(private val api: Api) {

    fun getPortrait(userImageData: UserImageData): UserPortrait {
        return UserPortrait(api.getMediaApiUrl(), userImageData)
    }

    fun getPortrait(userId: String): UserPortrait {
        // The id-only overloads leave modifiedAt null, so the image signature falls back to the
        // start of the current week.
        return getPortrait(UserImageData(userId))
    }

    fun getBanner(userImageData: UserImageData): UserBanner {
        return UserBanner(api.getMediaApiUrl(), userImageData)
    }

    fun getBanner(userId: String): UserBanner {
        return getBanner(UserImageData(userId))
    }
}
