package com.m360.android.offline.download

import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.utils.file.MediaPathProvider
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.offline.download.utils.DownloadFileCallback
import com.m360.mobile.util.log.Logger
import java.io.File
import java.io.IOException
import java.net.URL
import javax.inject.Inject

/**
 * Class used to download [Media]s and thumbnails.
 */
class FileManager
@Inject constructor(
    private val pathProvider: MediaPathProvider,
) {
    // Each FileManager owns its own downloader and its own consumer thread, which keeps running
    // for the lifetime of the process.
    private val downloader: FileDownloader = FileDownloader(pathProvider)

    /**
     * Download thumbnail given URL
     *
     * @param thumbnailUrl url of the thumbnail to store
     * @return `true` if the thumbnail was successfully downloaded, if there is no URL or if the server answered 404,
     * `false` otherwise
     */
    fun storeThumbnail(id: String, thumbnailUrl: String?, fileCallback: DownloadFileCallback): Boolean {
        try {
            thumbnailUrl?.let {
                // downloadThumb runs synchronously on the calling thread, unlike the queued media
                // downloads.
                return downloader.downloadThumb(id, URL(thumbnailUrl), fileCallback) != null
            } ?: return true
        } catch (e: IOException) {
            // A 404 counts as success, matching the contract that a missing thumbnail on the
            // server is not an error.
            return e.message == "404"
        }

    }

    @Deprecated(message = "Use PathProvider instead", ReplaceWith("pathProvider.getExistingThumbnailFile(id)"))
    fun getThumbnailFile(id: String): File? =
        pathProvider.getExistingThumbnailFile(id)

    /**
     * Delete an offline thumbnail
     * @param id the id of the slide the thumbnail belongs to
     * @return true if the file has been deleted or if it doesn't exist
     */
    fun deleteThumbnail(id: String): Boolean =
        pathProvider.getExistingThumbnailFile(id)?.takeIf { it.exists() }?.delete() ?: true

    /**
     * Delete an offline media
     * @param media the media to delete
     * @return true if the file has been deleted
     */
    fun deleteMedia(media: Media?): Boolean =
        media?.let{ pathProvider.getMediaPath(it).delete() } == true

    /**
     * Download a [Media] into an internal storage directory.
     * Will call [DownloadCallback.finished] in case of success,
     * and [DownloadCallback.error] in case of failure.
     *
     * @param media    media to download
     * @param callback callback notified of the download result.
     */
    @Throws(IOException::class)
    fun downloadMedia(media: Media, mediaUrl: String?, callback: DownloadCallback, fileCallback: DownloadFileCallback?) {
        downloadMedia(media.id, media.extension, mediaUrl, callback, fileCallback)
    }

    @Throws(IOException::class)
    fun downloadMedia(mediaId: String, mediaExt: String?, mediaUrl: String?, callback: DownloadCallback, fileCallback: DownloadFileCallback?) {
        val file = pathProvider.getMediaPath(mediaId, mediaExt)

        // An existing file is reported as finished without any network call, so a corrupt or
        // partial file at that path is never replaced here.
        if (file.exists()) {
            Logger.e(this, "File already exists : " + file.name)
            callback.finished(mediaId)
        } else {
            if (mediaUrl == null) {
                callback.error(IOException("M edia URL is null"), mediaId)
                return
            }
            // Queued rather than run here, so the result arrives later through the callback on the
            // consumer thread.
            downloader.addDownloadTask(
                mediaId,
                file,
                URL(mediaUrl),
                callback,
                fileCallback
            )
        }
    }

    fun cancelDownload(id: String) {
        downloader.cancelDownloadTask(id)
        // The second key follows a "<id>thumb" pattern. Cancelling succeeds only when queued file
        // names match these keys once the extension is removed.
        downloader.cancelDownloadTask("${id}thumb")
    }

    @Deprecated(message = "Use PathProvider instead", ReplaceWith("pathProvider.getExistingMediaFile(id, ext)"))
    fun getOfflineMediaFile(id: String, ext: String?): File? =
        pathProvider.getExistingMediaFile(id, ext)
}
