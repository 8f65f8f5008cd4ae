/*
 * Mirrors a download's lifecycle in the launcher's download block. Each callback maps one event to
 * a DownloadState and posts the update through the presenter's uiScope, so the callback returns
 * before the view changes; the id is never read.
 */
package com.m360.android.navigation.player.ui.launcher.presenter

import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.offline.download.utils.DownloadCallback
import kotlinx.coroutines.launch

internal class PresenterDownloadViewCallback(
    private val presenter: CourseLauncherPresenter
) : DownloadCallback {

    override fun started(id: String) {
        presenter.uiScope.launch {
            presenter.view.updateDownloadBlock(DownloadState.DOWNLOADING)
        }
    }

    override fun error(e: Exception?, id: String) {
        presenter.uiScope.launch {
            presenter.view.updateDownloadBlock(DownloadState.ERROR_WHILE_DOWNLOADING)
        }
    }

    override fun finished(id: String) {
        presenter.uiScope.launch {
            presenter.view.updateDownloadBlock(DownloadState.DOWNLOADED)
        }
    }

    /**
     * Cancellation maps to DOWNLOADABLE, not to ERROR_WHILE_DOWNLOADING.
     */
    override fun cancel(id: String) {
        presenter.uiScope.launch {
            presenter.view.updateDownloadBlock(DownloadState.DOWNLOADABLE)
        }
    }
}
