/*
 * Loads a user's banner into an ImageView through Glide from a per-user banner URL. A signature
 * built from the image data becomes part of the cache key, so a new modification date forces a
 * fresh fetch.
 */
package com.m360.android.core.user.ui.image

import android.widget.ImageView
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import com.m360.android.design.image.SpecifiedSizeUrl
import com.m360.android.design.image.getGlideRequestManager
import com.m360.mobile.util.ui.Image
import org.joda.time.DateTime

data class UserBanner(
    private val baseApiUrl: String,
    private val userImageData: UserImageData
) : Image {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.getGlideRequestManager()?.load(SpecifiedSizeUrl(getBannerUrl()))
            ?.signature(getSignature())
            ?.into(imageView)
    }

    /**
     * For user id 42 this yields baseApiUrl followed by /medias/user/42/banner, which is the
     * portrait path plus /banner.
     */
    private fun getBannerUrl() = "$baseApiUrl/medias/user/${userImageData.userId}/banner"

    // Without a modification date the cache key changes at the start of each week
    private fun getSignature(): Key =
        ObjectKey(userImageData.copy(modifiedAt = userImageData.modifiedAt ?: DateTime.now().withDayOfWeek(1).withTimeAtStartOfDay()))
}
