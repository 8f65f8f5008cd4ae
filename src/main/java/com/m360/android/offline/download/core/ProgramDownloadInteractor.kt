/*
 * Starts, cancels and deletes offline program downloads through AndroidDownloadCenter and reports
 * results to the UI through four replaceable handler properties. download runs on the IO
 * dispatcher of the injected scope and subscribes the shared downloadCallback before asking for
 * the program, so events from the download center reach the same handlers. Cancel and delete first
 * check the cached shared-mode contents and refuse with a forbidden error when any content lists
 * the program among its session ids. The handlers default to doing nothing, so events raised
 * before they are assigned are lost.
 */
package com.m360.android.offline.download.core

import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.offline.analytics.OnOfflineProgramDownloadEvent
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.util.getFirstOrElse
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProgramDownloadInteractor @Inject internal constructor(
    private val downloadCenter: AndroidDownloadCenter,
    private val analytics: AnalyticsManager,
    private val sharedModeRepository: SharedModeRepository,
    coroutineScope: CoroutineScope,
) : CoroutineScope by coroutineScope {

    enum class Error {
        CANCEL_FORBIDDEN,
        DELETE_FORBIDDEN,
        NOT_ENOUGH_SPACE,
        UNKNOWN,
    }

    var downloadStartedHandler: () -> Unit = {}
    var downloadFinishedHandler: () -> Unit = {}
    var downloadDeleteHandler: () -> Unit = {}
    var downloadErrorHandler: (Error) -> Unit = {}

    /**
     * Subscription comes first so that callback events raised while downloadProgram runs reach the
     * handlers; the analytics event is logged only if downloadProgram returns without throwing.
     */
    fun download(programId: String) {
        launch(Dispatchers.IO) {
            downloadCenter.subscribe(programId, downloadCallback)
            try {
                downloadCenter.downloadProgram(programId, null)
                analytics.logEvent(
                    OnOfflineProgramDownloadEvent(
                        isSharedMode = false,
                    ),
                )
            } catch (e: IOException) {
                // The partly downloaded program is removed, and a failure of that cleanup is only
                // logged, so the UNKNOWN error still reaches the handler.
                log(e, Logger.Level.ERROR)
                try {
                    downloadCenter.deleteProgram(programId)
                } catch (cleanupError: IOException) {
                    log(cleanupError, Logger.Level.ERROR)
                }
                downloadErrorHandler.invoke(Error.UNKNOWN)
            } catch (e: NotEnoughSpaceException) {
                // When space runs out, the partial program is deleted and the handler gets
                // NOT_ENOUGH_SPACE.
                log(e, Logger.Level.ERROR)
                downloadCenter.deleteProgram(programId)
                downloadErrorHandler.invoke(Error.NOT_ENOUGH_SPACE)
            }
        }
    }

    /**
     * Unlike download, this runs on the calling thread; on IOException the failure is only logged
     * and no handler is called.
     */
    fun cancelDownload(programId: String) {
        if (isProgramUsedBySharedMode(programId)) {
            downloadErrorHandler.invoke(Error.CANCEL_FORBIDDEN)
        } else {
            try {
                downloadCenter.deleteProgram(programId)
                downloadDeleteHandler.invoke()
            } catch (e: IOException) {
                log(e, Logger.Level.ERROR)
            }
        }
    }

    fun deleteDownload(programId: String) {
        if (isProgramUsedBySharedMode(programId)) {
            downloadErrorHandler.invoke(Error.DELETE_FORBIDDEN)
        } else {
            try {
                downloadCenter.deleteProgram(programId)
                downloadDeleteHandler.invoke()
            } catch (e: IOException) {
                log(e, Logger.Level.ERROR)
            }
        }
    }

    /**
     * When the lookup yields the fallback empty list, no program counts as used, so cancel and
     * delete go ahead.
     */
    private fun isProgramUsedBySharedMode(programId: String): Boolean =
        sharedModeRepository.getAllCachedContents().getFirstOrElse { emptyList() }.any {
            it.allProgramSessionIds.contains(programId)
        }

    /**
     * Every event is forwarded whatever its id, so handlers can't tell concurrent downloads apart;
     * error maps any exception, including null, to UNKNOWN.
     */
    private val downloadCallback: DownloadCallback = object : DownloadCallback {

        override fun started(id: String) {
            downloadStartedHandler.invoke()
        }

        override fun finished(id: String) {
            downloadFinishedHandler.invoke()
        }

        override fun cancel(id: String) {
            downloadDeleteHandler.invoke()
        }

        override fun error(e: Exception?, id: String) {
            downloadErrorHandler.invoke(Error.UNKNOWN)
        }
    }
}
