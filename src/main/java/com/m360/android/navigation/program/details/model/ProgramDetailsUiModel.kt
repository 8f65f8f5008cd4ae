/*
 * Models the screen state as exactly one of three cases: loading, failure, or content. Content
 * carries the about data, download state, agenda items, a refresh flag and optional actions.
 */
package com.m360.android.navigation.program.details.model

import com.m360.mobile.offline.core.entity.DownloadState

sealed class ProgramDetailsUiModel {

    object Loading : ProgramDetailsUiModel()

    object Failure : ProgramDetailsUiModel()

    data class Content(
        val about: AboutProgram?,
        val downloadState: DownloadState,
        val agenda: List<Any>,
        val isRefreshing: Boolean,
        val actions: ProgramActions?,
    ) : ProgramDetailsUiModel()
}
