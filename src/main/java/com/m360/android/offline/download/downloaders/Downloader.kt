/*
 * Base class for downloaders that holds shared services and helpers. It passes media byte counts
 * to the global notification handler and hands out one lock object per id. It checks free disk
 * space before work starts and pulls media ids out of rich text. Subclasses supply cancel and use
 * these protected members.
 */
package com.m360.android.offline.download.downloaders

import com.m360.android.offline.download.notification.DownloadManager
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.utils.DiskSpaceWatcher
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.mobile.media.core.boundary.MediaContentDownloadListener
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.network.UrlConfigProvider
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

abstract class Downloader(
    protected val urlConfigProvider: UrlConfigProvider,
    protected val downloadManager: DownloadManager,
    protected val notificationHandler: GlobalDownloadNotificationHandler,
    private val diskSpaceWatcher: DiskSpaceWatcher,
    private val richTextParser: RichTextParser,
) {
    /**
     * onStart adds the file's byte count to the notification totals. onError and onFinish both end
     * that length, so a failed file is closed out the same way as a finished one.
     */
    protected val mediaDownloadCallback = object : MediaContentDownloadListener {
        override fun onError(byteQuantity: Long, filePath: String) {
            notificationHandler.endLength(byteQuantity, filePath)
        }

        override fun onFinish(byteQuantity: Long, filePath: String) {
            notificationHandler.endLength(byteQuantity, filePath)
        }

        override fun onStart(byteQuantity: Long, filePath: String) {
            notificationHandler.addLength(byteQuantity, filePath)
        }
    }

    /**
     * Each downloader instance has its own Locker, so ids share a lock only within that instance.
     */
    protected var locker = Locker()

    @Throws(IOException::class)
    abstract fun cancel(id: String)

    /**
     * Hands out one lock object per id, so that work on the same
     * download can be synchronized.
     */
    class Locker {
        private val locks: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()
        fun getLocker(str: String): Any {
            // The whole check-then-insert is synchronized so that two threads asking for the same
            // new id get the same object. The concurrent map alone would not make the get-then-put
            // atomic.
            synchronized(locks) {
                var locker = locks[str]
                if (null == locker) {
                    locker = Any()
                    locks[str] = locker
                }
                return locker
            }
        }
    }

    @Throws(IOException::class, NotEnoughSpaceException::class)
    protected fun checkDiskSpace() {
        // Throws unless the watcher reports more than 500 MB free. The message includes the space
        // currently available.
        if (!diskSpaceWatcher.hasMoreSpaceThan(MANDATORY_SPACE_BEFORE)) {
            throw NotEnoughSpaceException(
                "$MANDATORY_SPACE_BEFORE is needed to perform this operation " +
                        "(${diskSpaceWatcher.availableSpace()}) available",
            )
        }
    }

    protected fun getMediasInRichText(richText: String?): List<String> {
        // A null text gives an empty list. Otherwise the ids of media elements come back in parse
        // order, with duplicates kept.
        return richText?.let { content -> richTextParser.parse(content) }
            ?.filterIsInstance<RichTextElement.Media>()
            ?.map(RichTextElement.Media::mediaId)
            .orEmpty()
    }

    companion object {
        /**
         * Free disk space (500 MB) required before a download, checked with
         * [DiskSpaceWatcher.hasMoreSpaceThan].
         */
        private const val MANDATORY_SPACE_BEFORE = 500L * 1024 * 1024
    }
}
