/*
 * Loads a user's portrait into an ImageView through Glide from the media URL for that user id. A
 * signature built from the image data means a new modification date forces a fresh fetch.
 */
package com.m360.android.core.user.ui.image

import android.widget.ImageView
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import com.m360.android.design.image.getGlideRequestManager
import com.m360.mobile.util.ui.Image
import org.joda.time.DateTime

data class UserPortrait(
    private val baseApiUrl: String,
    private val userImageData: UserImageData
) : Image {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        // A null request manager skips the load entirely; ic_user shows until the image arrives.
        imageView.getGlideRequestManager()?.load(getPortraitUrl())
            ?.signature(getSignature())
            ?.placeholder(R.drawable.ic_user)
            ?.into(imageView)
    }

    private fun getPortraitUrl() = "$baseApiUrl/medias/user/${userImageData.userId}"

    // Without a modification date the cache key changes at the start of each week
    private fun getSignature(): Key =
        ObjectKey(userImageData.copy(modifiedAt = userImageData.modifiedAt ?: DateTime.now().withDayOfWeek(1).withTimeAtStartOfDay()))
}
