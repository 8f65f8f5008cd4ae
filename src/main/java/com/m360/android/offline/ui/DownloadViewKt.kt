/*
 * Maps a DownloadState to the DownloadView.UiModel it should display. The caller supplies the
 * Downloaded text, whether a download can be cancelled, and the error text. Each state leads to
 * exactly one model.
 */
@file:JvmName("DownloadViewKt")

package com.m360.android.offline.ui

import com.m360.android.offline.R
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.util.ui.Drawables

fun DownloadState.toUiModel(
    downloadedMessage: String,
    isCancellable: Boolean = true,
    error: String? = null
) = when (this) {
    DownloadState.DOWNLOADABLE -> DownloadView.UiModel.Downloadable
    DownloadState.DOWNLOADED -> DownloadView.UiModel.Downloaded(downloadedMessage)
    DownloadState.DOWNLOADING -> DownloadView.UiModel.Downloading(isCancellable)
    DownloadState.ERROR_PATH_REGISTRATION_REQUIRED ->
        DownloadView.UiModel.Error(Drawables.context.getString(R.string.path_download_registration_required))
    DownloadState.ERROR_WHILE_DOWNLOADING -> DownloadView.UiModel.Error(error)
    DownloadState.UNKNOWN ->
        DownloadView.UiModel.NotDownloadable
    DownloadState.NOT_DOWNLOADABLE -> DownloadView.UiModel.NotDownloadable
}
