/*
 * Flattens a CourseLauncherUiModel into the ordered rows of the launcher list. Each section mapper
 * returns either an empty list or its rows, and map concatenates them. A section with nothing to
 * show simply disappears without leaving a header behind.
 */
package com.m360.android.navigation.player.ui.launcher.model

import com.m360.android.R
import com.m360.android.core.network.api.Api
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.core.resources.core.boundary.ResourcesRepository

internal class CourseLauncherUiModelMapper(private val resourcesRepository: ResourcesRepository, private val api: Api) {

    /**
     * The sections always come in this order: about, download, statistics, navigation.
     */
    fun map(courseLauncherUiModel: CourseLauncherUiModel): List<DataItem> {

        val items = ArrayList<DataItem>()
        items.addAll(mapAboutSection(courseLauncherUiModel))
        items.addAll(mapDownloadSection(courseLauncherUiModel))
        items.addAll(mapStatsSection(courseLauncherUiModel))
        items.addAll(mapNavigationSection(courseLauncherUiModel))
        return items
    }

    private fun mapAboutSection(uiModel: CourseLauncherUiModel):List<DataItem.About> {
        // The about row appears if either a non-empty description or a thumbnail exists. For
        // example, a description of "" with a null thumbnail yields no row.
        return if (uiModel.courseDescription.isNullOrEmpty() && uiModel.videoThumbnailImage == null) {
            listOf()
        } else {
            listOf(
                DataItem.About(
                    videoThumbnailImage = uiModel.videoThumbnailImage,
                    courseDescription = uiModel.courseDescription,
                    baseUrl = api.getAppUrl(),
                )
            )
        }
    }

    private fun mapDownloadSection(uiModel: CourseLauncherUiModel):List<DataItem.DownloadCourse> {
        // Any other download state shows the download block with that state.
        return if (listOf(DownloadState.NOT_DOWNLOADABLE, DownloadState.UNKNOWN).contains(uiModel.downloadState)) {
            listOf()
        } else {
            listOf(DataItem.DownloadCourse(uiModel.downloadState))
        }
    }

    private fun mapStatsSection(uiModel: CourseLauncherUiModel): List<DataItem> {
        // The header and the stats row appear together when at least one of the three values is
        // present. Missing values are passed on as null.
        return if (uiModel.courseDuration == null && uiModel.medianTimeInMs == null && uiModel.successRate == null) {
            listOf()
        } else {
            listOf(
                DataItem.Header(titleStringResId = R.string.global_statistics),
                DataItem.Stats(
                    medianTime = uiModel.medianTimeInMs?.let { getMedianTimeString(it) },
                    successRate = uiModel.successRate,
                    duration = uiModel.courseDuration,
                )
            )
        }
    }

    private fun getMedianTimeString(medianTime: Double): String {
        // Truncates to whole seconds, and integer division below drops remainders. For example,
        // 5,400,000 ms gives 5400 s, which is over 3600, so the hours template gets 1. Exactly
        // 3600 s fails the strict test and gives 60 minutes.
        val seconds = (medianTime / 1000).toInt()
        return if (seconds > 3600) {
            resourcesRepository.getString(R.string.hours_template, seconds / 3600)
        } else if (seconds > 60) {
            resourcesRepository.getString(R.string.minutes_template, seconds / 60)
        } else {
            resourcesRepository.getString(R.string.seconds_template, seconds)
        }
    }

    private fun mapNavigationSection(uiModel: CourseLauncherUiModel): List<DataItem> {

        // Full navigation is only listed for mobile-friendly courses that have elements.
        return if (uiModel.mobileFriendly && uiModel.courseElements.isNotEmpty()) {
            val items = mutableListOf<DataItem>()
            items += DataItem.Header(titleStringResId = R.string.sommaire)
            items += uiModel.courseElements.mapIndexed { index, navItem ->
                DataItem.Item(
                    navItem = navItem,
                    played = index <= uiModel.attemptProgress.maxReachedIndex,
                    isLast = index == uiModel.courseElements.size - 1
                )
            }
            items

        } else if (uiModel.courseElements.isNotEmpty() && uiModel.coverViewUiModel.externalContentLabel == null) {
            // Course has elements but can't be played on mobile, and isn't external content
            listOf(DataItem.CourseNotPlayable)
        } else {
            // No navigation rows when there are no elements, or when a course that is not
            // mobile-friendly has an external content label.
            listOf()
        }
    }
}
