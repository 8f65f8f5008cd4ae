/*
 * Models the kinds of rows a launcher list can show. Each subtype carries its own data and passes
 * a fixed integer view type from the companion constants, so code can branch on viewType to choose
 * a row layout.
 */
package com.m360.android.navigation.player.ui.launcher.model

import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.design.Image
import com.m360.android.navigation.player.core.entity.NavItem

/**
 * Every instance of a given subtype has the same viewType, because each subtype passes a constant
 * to this constructor.
 */
internal sealed class DataItem(val viewType: Int) {

    object CourseNotPlayable : DataItem(COURSE_NOT_PLAYABLE)

    data class About(
        val videoThumbnailImage: Image?,
        val courseDescription: String?,
        val baseUrl: String
    ) : DataItem(ABOUT)

    data class Stats(
        val medianTime: String?,
        val successRate: Double?,
        val duration: Int?
    ) : DataItem(STATS)

    data class Header(val titleStringResId: Int) : DataItem(HEADER)

    data class DownloadCourse(val downloadState: DownloadState) : DataItem(DOWNLOAD_COURSE)


    data class Item(
        val navItem: NavItem,
        val played: Boolean,
        val isLast: Boolean
    ) : DataItem(COURSE_ELEMENT)

    /**
     * The values 1 to 6 are all distinct, so a new subtype needs its own unused value.
     */
    companion object {
        const val ABOUT = 1
        const val DOWNLOAD_COURSE = 2
        const val HEADER = 3
        const val STATS = 4
        const val COURSE_ELEMENT = 5
        const val COURSE_NOT_PLAYABLE = 6
    }
}
