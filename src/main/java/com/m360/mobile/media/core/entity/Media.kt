/*
 * Holds one media item's metadata and derives its user download permission, internal id and
 * whitespace-free external id; toSimpleMedia projects it into a smaller SimpleMedia.
 */
package com.m360.mobile.media.core.entity

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp

data class Media(
    val id: Id<IMedia>,
    val translatedId: Id<IMedia>?,
    val name: String?,
    val mediaType: MediaType,
    val syncedAt: Timestamp,
    val modifiedAt: Timestamp,
    val companyId: Id<ICompany>,
    val extension: String?,
    val self: String?,
    val urlSuffix: String?,
    val thumbnailUrl: String?,
    val videoStartTime: Int?,
    val videoEndTime: Int?,
    val convertedToPdf: Boolean,
    val videoFormats: List<String>,
    val isDownloadable: Boolean,
    val hideSubtitle: Boolean,
) {
    // Only document-like media types may be downloaded by the user
    val isDownloadableByUser = isDownloadable && mediaType in listOf(
        MediaType.Image, MediaType.Pdf, MediaType.Word, MediaType.Powerpoint, MediaType.Excel
    )

    /**
     * Prefers the translated id, so a null translatedId falls back to id.
     */
    val internalMediaId: Id<IMedia>
        get() = translatedId ?: id

    /**
     * Removes every whitespace character from self, for example "ab c" becomes "abc"; a null self
     * gives null.
     */
    val externalMediaId: String?
        get() = self?.replace(Regex("\\s"), "")


    /**
     * Keeps only id, type, company, extension, self and name; timestamps, URLs and video fields
     * are dropped.
     */
    fun toSimpleMedia(): SimpleMedia {
        return SimpleMedia(
            id = id,
            mediaType = mediaType,
            companyId = companyId,
            extension = extension,
            self = self,
            name = name
        )
    }
}
