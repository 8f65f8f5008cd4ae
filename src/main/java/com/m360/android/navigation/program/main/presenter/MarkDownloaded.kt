/*
 * Sets the presenter's download state to DOWNLOADED through its shared updateDownloadState method.
 */
package com.m360.android.navigation.program.main.presenter

import com.m360.mobile.offline.core.entity.DownloadState

internal suspend fun ProgramMainPresenter.markDownloaded() {
    this.updateDownloadState(DownloadState.DOWNLOADED)
}
