/*
 * Keeps a registry of running downloads, mapping each id to its Tracker, plus per-id lists of
 * weakly held callbacks. startDownload registers a tracker and callback and fires started under
 * one lock, while isAlreadyDownloading lets a later request attach a father tracker to the running
 * download instead of starting another. hasFinished, hasFailed and hasBeenCancelled drop the id
 * from both maps and notify whichever callbacks are still reachable; AndroidTracker calls the
 * first two. When the download-log config flag is true, registrations also show a debug
 * notification with the current state.
 */
package com.m360.android.offline.download.notification

import com.m360.android.offline.download.config.OfflineConfig
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.offline.util.Tracker
import com.m360.mobile.util.log.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * This class holds [currentDownloads] and [statusCallbackHashMap]
 *
 * Only weak references to the subscribed callbacks are kept.
 */
class DownloadManager(
    private val handler: GlobalDownloadNotificationHandler,
    private val configRepository: ConfigRepository,
) {

    /**
     * Guards statusCallbackHashMap and makes registration in startDownload atomic with the
     * check-then-attach in isAlreadyDownloading.
     */
    private val currentDownloadLock = Object()
    /**
     * Concurrent map because it is also read and removed from outside the lock, in
     * isAlreadyDownloading(id), toLogMessage and the has* methods.
     */
    val currentDownloads = ConcurrentHashMap<String, Tracker>()
    /**
     * Plain HashMap keyed by nullable id; every access to it is made under currentDownloadLock.
     */
    private val statusCallbackHashMap: HashMap<String?, MutableList<WeakReference<DownloadCallback>>> = HashMap()

    private fun displayDebugNotification() {
        // Only a value equal to true enables the notification; any other value leaves it off.
        if (configRepository.getConfigValue(OfflineConfig.isDownloadLogEnabled) == true) {
            handler.debugNotification(toLogMessage())
        }
    }

    /**
     * One line per download as "id : tracker", then one line per callback id with its list size,
     * which still counts references whose callback has been collected.
     */
    private fun toLogMessage(): String {
        var message = "Current Downloads : \n"
        currentDownloads.entries.forEach {
            message += "${it.key} : ${it.value}\n"
        }
        message += "\nDownload Callbacks :\n"
        synchronized(currentDownloadLock) {
            statusCallbackHashMap.entries.forEach {
                message += "${it.key} : ${it.value.size}\n"
            }
        }
        return message
    }

    fun addDownloadTrackerSynchronized(id: String, tracker: Tracker) {
        synchronized(currentDownloadLock) {
            addDownloadTracker(id, tracker)
        }
        displayDebugNotification()
    }

    private fun addDownloadTracker(id: String, tracker: Tracker) {
        currentDownloads[id] = tracker
        // Called both inside and outside the lock; synchronized in Kotlin is reentrant, so this is
        // safe from within startDownload.
        displayDebugNotification()
    }

    /**
     * This method is synchronized to avoid race condition missing some isDownloading calls
     * that leads to crash in addFatherTracker() as [currentDownloads] returns a
     * null value for some id
     */
    fun isAlreadyDownloading(id: String, fatherTracker: Tracker?): Boolean {
        synchronized(currentDownloadLock) {
            if (!isAlreadyDownloading(id)) {
                return false
            }
            // Reads the tracker once and falls back to false if it vanished after the containsKey
            // check.
            val current = currentDownloads[id] ?: return false
            if (fatherTracker != null) {
                // The tracker is read once above, so a concurrent removal cannot make it null here.
                current
                    .addFatherTracker(fatherTracker)
            } else {
                Logger.log(
                    Logger.Level.ERROR,
                    "isAlreadyDownloading() : fatherTracker == null"
                )
            }
        }
        // True even when fatherTracker is null, so the caller still must not start a duplicate
        // download.
        return true
    }

    fun isAlreadyDownloading(id: String): Boolean {
        return currentDownloads.containsKey(id)
    }

    fun subscribe(id: String?, callback: DownloadCallback) {
        synchronized(currentDownloadLock) {
            // A null id is a valid key; subscribing the same callback twice stores two references,
            // so it is notified twice.
            statusCallbackHashMap.getOrPut(id, { mutableListOf() }).add(WeakReference(callback))
        }
        displayDebugNotification()
    }

    /**
     * This method is synchronized to avoid race condition missing some isDownloading calls
     * that leads to crash in addFatherTracker() as [currentDownloads] returns a
     * null value for some id
     */
    fun startDownload(id: String, tracker: Tracker, downloadCallback: DownloadCallback) {
        // Holding the lock across all three steps means a concurrent isAlreadyDownloading sees
        // either nothing or a tracker with its callback already subscribed; started callbacks run
        // while the lock is held.
        synchronized(currentDownloadLock) {
            addDownloadTracker(id, tracker)
            this.subscribe(id, downloadCallback)
            hasStarted(id)
        }
    }

    private fun hasStarted(id: String) {
        // No own lock here because the only caller, startDownload, already holds it.
        statusCallbackHashMap[id].orEmpty().forEach {
            it.get()?.started(id)
        }
    }

    fun hasFailed(id: String, e: Exception?) {
        currentDownloads.remove(id)
        // Removing the list under the lock hands it to one caller only, so a repeated end call
        // notifies nobody; callbacks then run outside the lock.
        val statusCallbacks  = synchronized(currentDownloadLock) { statusCallbackHashMap.remove(id) }.orEmpty()
        Logger.log(Logger.Level.WARN, "hasFailed($id), statusCallbacks.size()=${statusCallbacks.size}")


        for (weakCallback in statusCallbacks) {
            val callback = weakCallback.get()
            // A cleared weak reference means the subscriber was collected, so it is skipped
            // silently.
            if (callback != null) {
                callback.error(e, id)
            }
        }
    }

    fun hasBeenCancelled(id: String) {
        currentDownloads.remove(id)
        val statusCallbacks = synchronized(currentDownloadLock) { statusCallbackHashMap.remove(id) }.orEmpty()
        Logger.log(Logger.Level.WARN, "hasBeenCancelled($id), statusCallbacks.size()=${statusCallbacks.size}")

        for (weakCallback in statusCallbacks) {
            val callback = weakCallback.get()
            if (callback != null) {
                callback.cancel(id)
            }
        }
    }

    fun hasFinished(id: String) {
        currentDownloads.remove(id)
        val statusCallbacks  = synchronized(currentDownloadLock) { statusCallbackHashMap.remove(id) }.orEmpty()
        Logger.log(Logger.Level.WARN, "hasFinished($id), statusCallbacks.size()=${statusCallbacks.size}")

        for (weakCallback in statusCallbacks) {
            val callback = weakCallback.get()
            if (callback != null) {
                callback.finished(id)
            }
        }
    }


}
