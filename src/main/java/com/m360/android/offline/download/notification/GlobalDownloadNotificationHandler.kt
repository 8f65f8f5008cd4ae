/*
 * Turns download progress reported by many callers into one Android notification. Callers report
 * byte weights through addLength and endLength under byteCountLock, and each report reruns
 * updateUI. While work remains, updateUI shows a percentage progress notification. Once the
 * downloaded total catches up, it schedules a debounced end check on the IO dispatcher, which
 * shows a finished or error notification and resets every counter. A separate pair of shared
 * course and path counters, guarded by sharedLock, raises a modules-updated notification when both
 * reach zero.
 */
package com.m360.android.offline.download.notification

import android.content.Context
import com.m360.android.offline.R
import com.m360.mobile.util.log.Logger
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GlobalDownloadNotificationHandler(
    private val context: Context,
    private val notificationCenter: NotificationCenter
) : CoroutineScope {

    /**
     * Coroutines started by launch here run on the IO dispatcher, so the debounced end check runs
     * off the caller's thread.
     */
    override val coroutineContext: CoroutineDispatcher = Dispatchers.IO

    private val sharedLock = Any()
    /**
     * Expected counts of shared courses and paths still to finish. The add calls set these values
     * rather than summing them, and error() leaves them at -1.
     */
    private var sharedCourseNumber: Int = 0
    private var sharedPathNumber: Int = 0

    private val byteCountLock = Any()

    /**
     * Pending debounced end check. Each updateUI that finds nothing left cancels the previous one
     * before replacing it.
     */
    private var notificationEndJob: Job? = null

    //Global state
    private var totalByteDownloaded: Long = 0
    private var totalByteToDownload: Long = 0
    /**
     * Started-item counts are only logged, while the failed counts feed the error subtitle.
     */
    private var nbPath = AtomicInteger(0)
    private var nbCourse = AtomicInteger(0)
    private var nbElement = AtomicInteger(0)
    private var nbRusticiPlayer = AtomicInteger(0)
    private var nbFailedPath = AtomicInteger(0)
    private var nbFailedCourse = AtomicInteger(0)
    private var nbFailedRusticiPlayer = AtomicInteger(0)
    private var displayError = false

    fun addPath() = nbPath.incrementAndGet()
    fun addCourse() = nbCourse.incrementAndGet()
    fun addCourseElement() = nbElement.incrementAndGet()
    fun addRusticiPlayer() = nbRusticiPlayer.incrementAndGet()

    fun failPath() = nbFailedPath.incrementAndGet()
    fun failCourse() = nbFailedCourse.incrementAndGet()
    fun failRusticiPlayer() = nbFailedRusticiPlayer.incrementAndGet()

    /**
     * A matching endLength with the same quantity must follow, or downloaded never reaches the
     * total and no end notification is shown.
     */
    fun addLength(byteQuantity: Long, tag: String) {
        Logger.verbose(this) { "$tag adding length $byteQuantity" }
        synchronized(byteCountLock) {
            this.totalByteToDownload += byteQuantity
        }
        updateUI()
    }

    fun endLength(byteQuantity: Long, tag: String) {
        Logger.verbose(this) { "$tag ending length $byteQuantity" }
        synchronized(byteCountLock) {
            this.totalByteDownloaded += byteQuantity
        }
        updateUI()
    }

    /**
     * Runs after an end notification is shown, so the next batch starts from zero with no error
     * flag.
     */
    private fun resetHandler() {
        totalByteDownloaded = 0
        totalByteToDownload = 0
        nbPath.set(0)
        nbCourse.set(0)
        nbElement.set(0)
        nbRusticiPlayer.set(0)
        nbFailedPath.set(0)
        nbFailedCourse.set(0)
        nbFailedRusticiPlayer.set(0)
        displayError = false
    }

    private fun updateUI() {
        Logger.verbose(this) { "$totalByteDownloaded / $totalByteToDownload, $nbPath paths, $nbCourse courses, $nbElement course elements, $nbRusticiPlayer rustici players" }
        // Outstanding bytes show progress at once. Otherwise the end is debounced, because a new
        // addLength or a failure may still arrive within the delay.
        if (this.totalByteToDownload > this.totalByteDownloaded) {
            popState()
        }
        else {
            notificationEndJob?.cancel()
            notificationEndJob = launch {
                delay(END_NOTIFICATION_DEBOUNCE_MS)
                when {
                    // Rechecked after the delay: if more work was added meanwhile, progress is
                    // shown again and the counters are kept.
                    totalByteToDownload > totalByteDownloaded -> {
                        popState()
                    }
                    displayError -> { 
                        popFinishedWithError()
                        resetHandler()
                    }
                    else -> {
                        popFinish()
                        resetHandler()
                    }
                }
            }
        }
    }

    private fun popFinish() {
        val title = context.getString(R.string.title_downloading)
        val content = context.getString(R.string.download_done)

        notificationCenter.apply {
            cancelDownloadNotification()
            showDownloadNotification(title, content)
        }
    }

    /**
     * The suffix appears when any failure count is non-zero. It holds the pluralised failed-course
     * count plus the player label when a player failed. For example, two failed courses and one
     * player give the course plural for 2, then the player string, in parentheses.
     */
    private fun popFinishedWithError() {
        val title = context.getString(R.string.download_done)
        var subtitle = context.getString(R.string.error_download_done)
        val currentNbPath = nbFailedPath.get()
        val currentNbCourse = nbFailedCourse.get()
        val currentNbRusticiPlayer = nbFailedRusticiPlayer.get()

        if (currentNbCourse != 0 || currentNbPath != 0 || currentNbRusticiPlayer != 0) {
            subtitle += " (" + context.resources.getQuantityString(
                R.plurals.conjugated_course,
                currentNbCourse,
                currentNbCourse
            ) + (if (currentNbRusticiPlayer != 0) ", " + context.getString(R.string.player) else "") + ")"
        }

        notificationCenter.apply {
            cancelDownloadNotification()
            showDownloadNotification(title, subtitle)
        }
    }

    private fun popState() {
        // Integer division converts to KB: 5001 of 10002 bytes gives 4 of 9 KB and progress
        // 100*4/9 = 44. A total under 1024 bytes rounds to 0 KB, so progress reads 100 instead of
        // dividing by zero.
        val currentByteDownloaded = totalByteDownloaded / BYTES_IN_KB
        val currentTotalByteToDownload = totalByteToDownload / BYTES_IN_KB
        val progress =
            if (currentTotalByteToDownload != 0L) {
                (100 * currentByteDownloaded / currentTotalByteToDownload).toInt()
            } else {
                100
            }

        val title = context.getString(R.string.title_downloading)
        val content = context.getString(
            R.string.download_progress, currentByteDownloaded, currentTotalByteToDownload
        )

        notificationCenter.showDownloadProgressNotification(
            title      = title,
            message    = content,
            max        = 100,
            progress   = progress,
            indeterminate = false
        )
    }

    /**
     * Overwrites rather than adds, which also clears a -1 left by error().
     */
    fun addSharedCourses(coursesNumber: Int) {
        synchronized(sharedLock) {
            sharedCourseNumber = coursesNumber
        }
    }

    fun endSharedCourse() {
        synchronized(sharedLock) {
            // Never drops below zero, and a -1 left by error() stays until the next add call.
            if (sharedCourseNumber >= 0) sharedCourseNumber = (sharedCourseNumber - 1).coerceAtLeast(0)
            // Checked inside the lock after each decrement. For example, after addSharedCourses(2)
            // and addSharedPath(1), the last of two course ends and one path end raises the
            // notification. With both counters still at zero, any end call raises it at once.
            if (isSharedModeSyncFinished()) {
                showOfflineModulesUpdatedNotification()
            }
        }
    }

    fun addSharedPath(pathNumber: Int) {
        synchronized(sharedLock) { sharedPathNumber = pathNumber }
    }

    fun endSharedPath() {
        synchronized(sharedLock) {
            if (sharedPathNumber >= 0) sharedPathNumber = (sharedPathNumber - 1).coerceAtLeast(0)
            if (isSharedModeSyncFinished()) {
                showOfflineModulesUpdatedNotification()
            }
        }
    }

    /**
     * Setting both shared counters to -1 means later end calls leave them at -1 without both
     * reaching zero together, so the modules-updated notification is held back.
     */
    fun error() {
        // Set before updateUI so that a debounced end check sees it and chooses the error
        // notification.
        displayError = true
        synchronized(sharedLock) {
            sharedCourseNumber = -1
            sharedPathNumber = -1
        }
        updateUI()
    }

    /**
     * Always uses the fixed title "Download Debug"; only the message varies.
     */
    fun debugNotification(message: String) {
        notificationCenter.showDownloadDebugNotification("Download Debug", message)
    }

    private fun isSharedModeSyncFinished() = sharedCourseNumber == 0 && sharedPathNumber == 0

    private fun showOfflineModulesUpdatedNotification() {
        val title = context.getString(R.string.download_done)
        val description = context.getString(R.string.offline_mode_modules_updated_alert)
        notificationCenter.showDownloadNotification(title, description)
    }

    companion object {
        /*
         * Notification displayed after normal end must be displayed with a little bit of delay
         * to display error notification if count are not yet reset
         */
        const val END_NOTIFICATION_DEBOUNCE_MS = 500L

        const val BYTES_IN_KB = 1024 // Unit used for notification display
    }
}
