/*
 * Describes the destinations for opening a media item in a viewer. Each destination carries the
 * media id plus the source data its viewer needs, such as a file path, URL or video id. Because
 * the class is sealed, a `when` over these cases can be exhaustive.
 */
package com.m360.mobile.media.ui.navigation

import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.util.Id
import com.m360.mobile.util.navigation.Navigation

/**
 * Each subclass overrides `mediaId` with its own constructor property, so data-class equality,
 * `copy` and `toString` include the id.
 */
sealed class MediaViewerNavigation(open val mediaId: Id<Media>) : Navigation() {
    data class Video(
        override val mediaId: Id<Media>,
    ) : MediaViewerNavigation(mediaId)

    data class Pdf(
        override val mediaId: Id<Media>,
    ) : MediaViewerNavigation(mediaId)

    data class LocaleFile(
        val filePath: String,
        override val mediaId: Id<Media>,
    ) : MediaViewerNavigation(mediaId)

    data class Embed(
        val self: String,
        override val mediaId: Id<Media>,
    ) : MediaViewerNavigation(mediaId)

    /**
     * `startTime` and `endTime` are nullable independently of each other.
     */
    data class Youtube(
        val videoId: String,
        val startTime: Int?,
        val endTime: Int?,
        override val mediaId: Id<Media>,
    ) : MediaViewerNavigation(mediaId)

    data class Dailymotion(
        val videoId: String,
        override val mediaId: Id<Media>,
    ) : MediaViewerNavigation(mediaId)

    data class ImageFile(
        val filePath: String,
        override val mediaId: Id<Media>,
    ) : MediaViewerNavigation(mediaId)

    /**
     * `Image` is the only case that carries a `companyId`. Its id comes first, so positional
     * construction differs from the other cases.
     */
    data class Image(
        override val mediaId: Id<Media>,
        val companyId: Id<Company>,
    ) : MediaViewerNavigation(mediaId)

    data class VideoFile(
        val filePath: String,
        override val mediaId: Id<Media>,
    ) : MediaViewerNavigation(mediaId)

    data class Web(
        val url: String,
        override val mediaId: Id<Media>,
    ) : MediaViewerNavigation(mediaId)
}
