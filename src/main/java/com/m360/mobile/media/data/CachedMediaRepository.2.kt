package com.m360.mobile.media.data

import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaSource
import com.m360.mobile.media.data.api.ApiMedia
import com.m360.mobile.media.data.api.ApiMediaSource
import com.m360.mobile.media.data.api.toMediaType
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String

/**
 * Both id and mediaId come from the same _id, and fetchedAt is stamped at conversion time, so each
 * call yields a fresh fetch time.
 */
private fun ApiMedia.toModel() = Media(
    id = _id.toId(),
    mediaId = _id.toId(),
    name = name,
    type = type.toMediaType(),
    fetchedAt = Timestamp.now(),
    modifiedAt = modifiedAt?.let { Timestamp.fromIso8601String(it) } ?: Timestamp(0L),
    companyId = company.toId(),
    extension = extension,
    self = self,
    url = url,
    thumbnail = thumbnail,
    startTime = startTime,
    endTime = endTime,
    convertedToPDF = convertedToPDF,
    formats = formats ?: emptyList(),
    downloadable = downloadable,
    hideSubtitle = hideSubtitle,
)

/**
 * The when has no else branch, so a new MediaSource.Collection value fails to compile here until
 * it is mapped.
 */
private fun MediaSource.toApi() = ApiMediaSource(id, when (collection) {
    MediaSource.Collection.User -> ApiMediaSource.Collection.users
    MediaSource.Collection.Group -> ApiMediaSource.Collection.groups
    MediaSource.Collection.Course -> ApiMediaSource.Collection.courses
})
