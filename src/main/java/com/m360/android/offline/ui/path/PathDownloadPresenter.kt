/*
 * Drives the offline download screen for one path by publishing its DownloadState through uiModel.
 * start must run first: it stores the path id, loads the current state on the IO dispatcher and
 * schedules attempt syncing. Download progress reaches the state through a callback subscribed to
 * the download center, while cancel and delete both remove the path's data and reset the state.
 */
package com.m360.android.offline.ui.path

import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.offline.download.downloaders.PathDownloader
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.id.Id
import com.m360.mobile.offline.analytics.OnOfflinePathDownloadEvent
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.offline.sync.service.SyncOfflineAttemptsJobServiceScheduler
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PathDownloadPresenter(
    private val downloadCenter: AndroidDownloadCenter,
    private val pathDownloader: PathDownloader,
    private val syncOfflineAttemptsScheduler: SyncOfflineAttemptsJobServiceScheduler,
    private val analytics: AnalyticsManager,
) {
    /**
     * Set only by start; the other public methods throw if called before it.
     */
    private lateinit var pathId: String

    private val _uiModel = MutableStateFlow(DownloadState.UNKNOWN)
    val uiModel: StateFlow<DownloadState> = _uiModel

    /**
     * Maps download center events for this path to UI states.
     */
    private val downloadCallback = object : DownloadCallback {
        override fun started(id: String) {
            _uiModel.value = DownloadState.DOWNLOADING
        }

        override fun finished(id: String) {
            _uiModel.value = DownloadState.DOWNLOADED
        }

        override fun cancel(id: String) {
            _uiModel.value = DownloadState.DOWNLOADABLE
        }

        override fun error(error: Exception?, id: String) {
            // A registration-required failure gets its own state; any other exception, including
            // null, becomes the generic download error.
            _uiModel.value = if (error is PathDownloader.RegistrationRequiredException) {
                DownloadState.ERROR_PATH_REGISTRATION_REQUIRED
            } else {
                DownloadState.ERROR_WHILE_DOWNLOADING
            }
        }
    }

    suspend fun start(pathId: Id<IPath>) {
        this.pathId = pathId.raw

        _uiModel.value = withContext(Dispatchers.IO) {
            pathDownloader.getDownloadState(pathId.raw)
        }

        syncOfflineAttemptsScheduler.schedule()
    }

    suspend fun onDownload() {
        try {
            // Subscribes before the download begins, so events raised while it runs reach the
            // callback.
            downloadCenter.subscribe(pathId, downloadCallback)
            withContext(Dispatchers.IO) {
                pathDownloader.download(pathId, null)
            }
            // Reached only when download returns without throwing.
            analytics.logEvent(OnOfflinePathDownloadEvent())
        } catch (ex: IOException) {
            log(ex, Logger.Level.ERROR)
            tryDeletePath()
        } catch (ex: NotEnoughSpaceException) {
            log(ex, Logger.Level.ERROR)
            tryDeletePath()
        }
    }

    suspend fun onCancelDownload() {
        tryDeletePath()
    }

    suspend fun onDeleteDownload() {
        tryDeletePath()
    }

    private suspend fun tryDeletePath() {
        try {
            val success = withContext(Dispatchers.IO) {
                pathDownloader.delete(pathId)
            }
            // A false result from delete leaves the path in the error state rather than
            // DOWNLOADABLE.
            _uiModel.value = if (success) DownloadState.DOWNLOADABLE else DownloadState.ERROR_WHILE_DOWNLOADING
        } catch (ex: IOException) {
            log(ex, Logger.Level.ERROR)
            _uiModel.value = DownloadState.ERROR_WHILE_DOWNLOADING
        }
    }
}
