/*
 * Sets the presenter's download state to DOWNLOADABLE through its shared updateDownloadState
 * method.
 */
package com.m360.android.navigation.program.main.presenter

import com.m360.mobile.offline.core.entity.DownloadState

internal suspend fun ProgramMainPresenter.markDownloadable() {
    this.updateDownloadState(DownloadState.DOWNLOADABLE)
}
