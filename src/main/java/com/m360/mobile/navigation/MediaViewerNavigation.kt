/*
 * Names which media viewer to open and the source it needs, as one sealed family of data classes:
 * an id alone, a URL, a local file path or a host video id. Each case overrides mediaId and passes
 * the same value to the base constructor, so holders of the base type can read it. Extending
 * Navigation lets these values travel in a Flow<Navigation> and be picked out by type.
 */
package com.m360.mobile.navigation

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia

/**
 * Because the class is sealed, a when over it can cover every case without an else branch.
 */
sealed class MediaViewerNavigation(
    open val mediaId: Id<IMedia>,
) : Navigation() {
    data class Image(
        override val mediaId: Id<IMedia>,
        val companyId: Id<ICompany>,
    ) : MediaViewerNavigation(mediaId)

    data class ImageUrl(
        val url: String,
        override val mediaId: Id<IMedia>,
    ) : MediaViewerNavigation(mediaId)

    data class ImageFile(
        val filePath: String,
        override val mediaId: Id<IMedia>,
    ) : MediaViewerNavigation(mediaId)

    data class Pdf(
        override val mediaId: Id<IMedia>,
    ) : MediaViewerNavigation(mediaId)

    data class LocaleFile(
        val filePath: String,
        override val mediaId: Id<IMedia>,
    ) : MediaViewerNavigation(mediaId)

    data class Video(
        override val mediaId: Id<IMedia>,
    ) : MediaViewerNavigation(mediaId)

    data class VideoFile(
        val filePath: String,
        override val mediaId: Id<IMedia>,
    ) : MediaViewerNavigation(mediaId)

    data class Web(
        val url: String,
        override val mediaId: Id<IMedia>,
    ) : MediaViewerNavigation(mediaId)

    data class Embed(
        val self: String,
        override val mediaId: Id<IMedia>,
    ) : MediaViewerNavigation(mediaId)

    data class Youtube(
        val videoId: String,
        val startTime: Int?,
        val endTime: Int?,
        override val mediaId: Id<IMedia>,
    ) : MediaViewerNavigation(mediaId)

    data class Dailymotion(
        val videoId: String,
        override val mediaId: Id<IMedia>,
    ) : MediaViewerNavigation(mediaId)
}
