/*
 * Formats user portrait and banner URLs under the media API. Each can append an optional timestamp
 * parameter, and the banner also requests a fixed 1080x720 size.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp

object UserMedia {
    fun getPortraitUrl(mediaApiUrl: String, userId: Id<*>, timestamp: Timestamp?) =
        "$mediaApiUrl/medias/user/${userId.raw}${asQueryParameter(timestamp, "?")}"

    fun getBannerUrl(mediaApiUrl: String, userId: Id<*>, timestamp: Timestamp?) =
        "$mediaApiUrl/medias/user/${userId.raw}/banner?w=1080&h=720${asQueryParameter(timestamp, "&")}"

    /**
     * The caller passes "?" when no query exists yet, or "&" after w and h. A null timestamp adds
     * nothing; 5000 ms with "?" gives "?timestamp=5000".
     */
    private fun asQueryParameter(timestamp: Timestamp?, separator: String) =
        if (timestamp == null) "" else "$separator" + "timestamp=${timestamp.milliseconds}"
}
