/*
 * Loads a group's picture into an ImageView with Glide, building the media URL from the base API
 * URL, group id and company id. A cache signature derived from the image data decides whether
 * Glide reuses a cached copy, while a group-coloured placeholder shows until loading ends.
 */
package com.m360.android.core.group.ui.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import com.m360.android.core.R
import com.m360.android.design.image.getGlideRequestManager
import com.m360.mobile.util.ui.Image

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

data class GroupImage(
    private val baseApiUrl: String,
    val companyId: String?,
    private val groupImageData: GroupImageData
) : Image {

    private val url: String
        get() {
            // A null companyId is written into the query as the text null.
            return "$baseApiUrl${"/medias/group/"}${groupImageData.groupId}?company=$companyId"
        }

    private val signature: Key
        get() {
            // Without modifiedAt, the current week's Monday at midnight is used, so on a Thursday
            // the key matches Monday's and Glide refetches at most once a week.
            val time = groupImageData.modifiedAt ?: DateTime.now().withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay()
            return ObjectKey(groupImageData.copy(modifiedAt = time))
        }

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        // If no request manager is returned, the safe calls skip loading entirely.
        imageView.getGlideRequestManager()
            ?.load(url)
            ?.placeholder(
                ColorDrawable(
                    ContextCompat.getColor(
                        imageView.context,
                        R.color.group
                    )
                )
            )
            ?.centerCrop()
            ?.signature(signature)
            ?.into(imageView)
    }
}
