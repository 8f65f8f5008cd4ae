package com.m360.mobile.database.media

import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.data.api.toMediaType
import com.m360.mobile.util.Timestamp

/**
 * Nullable database columns fall back to defaults here: missing video formats become an empty list
 * and a missing convertedToPdf becomes false. Video times are narrowed from Long to Int, so values
 * beyond Int range would wrap.
 */
internal fun DbMedia.toModel(): Media {
    return Media(
        id = id.toId(),
        translatedId = translatedId?.toId(),
        name = name,
        mediaType = type.toMediaType(),
        syncedAt = Timestamp(syncedAt),
        modifiedAt = Timestamp(modifiedAt),
        companyId = company.toId(),
        extension = extension,
        self = self,
        urlSuffix = url,
        null,
        videoStartTime = videoStartTime?.toInt(),
        videoEndTime = videoEndTime?.toInt(),
        videoFormats = videoFormats ?: emptyList(),
        convertedToPdf = convertedToPdf ?: false,
        isDownloadable = isDownloadable,
        hideSubtitle = hideSubtitle
    )
}

/**
 * The language is not part of Media, so the caller must supply it. The type is stored as the
 * lowercase enum name, which toMediaType has to read back. Two positional booleans are always
 * written as false and true, whatever the Media holds.
 */
internal fun Media.toDbMedia(language: String): DbMedia {
    return DbMedia(
        id = id.raw,
        name = name,
        language,
        syncedAt = syncedAt.milliseconds,
        company = companyId.raw,
        translatedId = translatedId?.raw,
        type = mediaType.name.lowercase(),
        self = self,
        extension = extension,
        videoStartTime = videoStartTime?.toLong(),
        videoEndTime = videoEndTime?.toLong(),
        videoFormats = videoFormats,
        url = urlSuffix,
        convertedToPdf = convertedToPdf,
        modifiedAt = modifiedAt.milliseconds,
        isDownloadable = isDownloadable,
        false,
        true,
        hideSubtitle = hideSubtitle,
    )
}
