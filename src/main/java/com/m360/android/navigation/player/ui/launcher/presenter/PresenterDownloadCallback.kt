/*
 * Reacts to a download ending by updating the launcher view through the presenter's uiScope:
 * success recreates the view.
 */
package com.m360.android.navigation.player.ui.launcher.presenter

import com.m360.android.navigation.player.core.entity.LauncherError
import com.m360.android.offline.download.utils.BaseDownloadCallback
import kotlinx.coroutines.launch

internal class PresenterDownloadCallback(
    private val presenter: CourseLauncherPresenter,
) : BaseDownloadCallback() {

    override fun finished(id: String) {
        presenter.uiScope.launch {
            presenter.view.recreate()
        }
    }

    /**
     * The exception and id are ignored, so every failure shows the same download-failed error.
     */
    override fun error(e: Exception?, id: String) {
        presenter.uiScope.launch {
            presenter.view.showLauncherError(LauncherError.DOWNLOAD_FAILED)
        }
    }

}
