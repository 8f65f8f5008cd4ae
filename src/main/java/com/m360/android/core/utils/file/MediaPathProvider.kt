package com.m360.android.core.utils.file

import android.content.Context
import com.m360.android.core.courseelement.core.entity.Media
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Provides paths for user specific downloaded media and thumbnails.
 */
@Singleton
@Deprecated(
    message = "Will be migrated after new player release",
    replaceWith = ReplaceWith("MediaFolderProvider")
)
/**
 * Each directory is resolved once at construction, so later changes in external storage
 * availability are not picked up.
 */
class MediaPathProvider @Inject constructor(
    context: Context
) {
    /**
     * Falls back to a folder under internal filesDir when external storage is unavailable and
     * getExternalFilesDir returns null.
     */
    private var mediaDir: File = context.getExternalFilesDir(MEDIA_DIR_TITLE)
        ?: createFileDir(context, MEDIA_DIR_TITLE)
    var mediaThumbnailDir: File = context.getExternalFilesDir(MEDIA_THUMBNAIL_DIR_TITLE)
        ?: createFileDir(context, MEDIA_THUMBNAIL_DIR_TITLE)
    var mediaToUploadDir: File = context.getExternalFilesDir(MEDIA_TO_UPLOAD_DIR_TITLE)
        ?: createFileDir(context, MEDIA_TO_UPLOAD_DIR_TITLE)
    /**
     * Temporary files go to the internal cache directory, which the system may clear under storage
     * pressure.
     */
    var tempFileDir: File = context.cacheDir

    private fun createFileDir(
        context: Context,
        title: String,
    ): File {
        // Builds, for example, "<filesDir>/thumbnail" for the thumbnail fallback, matching the
        // external folder names.
        val mediaPath = context.filesDir.absolutePath + File.separator + title
        return File(mediaPath).also {
            // mkdirs result is ignored, so the returned File may point to a directory that could
            // not be created.
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    /**
     * Provides the path where the media with specified id and extension has to be stored or is
     * stored.
     *
     * @param media the media.
     * @return the media [File] path.
     */
    fun getMediaPath(media: Media): File = getMediaPath(media.id, media.extension)

    /**
     * Provides the path where the media with specified id and extension has to be stored or is
     * stored.
     *
     * @param id the id of the media.
     * @param ext is the wanted media extension.
     * @return the media [File] path.
     */
    fun getMediaPath(id: String, ext: String?): File = File(mediaDir, "$id.$ext")

    /**
     * Checks if a file is stored for media id and extension, returns it if existing and null
     * otherwise.
     *
     * @param id the id of the media.
     * @param ext is the wanted media extension.
     * @return the stored media, if any.
     */
    fun getExistingMediaFile(id: String, ext: String?): File? {
        val file = getMediaPath(id, ext)
        // Only existence is checked; the file may be partially written or empty.
        return if (file.exists()) file else null
    }

    /**
     * Provides the path where the thumbnail with specified name and extension is or has to be
     * stored.
     *
     * @param id the id of the media.
     * @param ext is the wanted thumbnail extension.
     * @return the thumbnail [File] path.
     */
    fun getThumbnailPath(id: String, ext: String): File =
        File(mediaThumbnailDir, id + THUMBNAIL_SUFFIX + "." + ext)

    /**
     * Tries to get a thumbnail file for a specified [id].
     * The thumbnail file is composed under two rules:
     *  - It is located in [mediaThumbnailDir].
     *  - Its name is composed by adding a [THUMBNAIL_SUFFIX] after the id.
     * This method does not implement image file lookup in the given directory,
     * and for safety reasons only image files can be considered as a proper matching file.
     *
     * @param id the id of the media.
     * @return the thumbnail [File], if any, null otherwise.
     */
    fun getExistingThumbnailFile(id: String): File? {
        // An empty id would still produce names such as "thumb.png", which could match an
        // unrelated file.
        if (id.isEmpty()) {
            return null
        }

        // Order sets priority: if several extensions exist for the same id, the first in this list
        // is returned.
        val imageExtensions = arrayOf("png", "jpg", "gif", "bmp", "webp")
        // The sequence is lazy, so file checks stop at the first existing thumbnail.
        return imageExtensions.asSequence()
            .map { getThumbnailPath(id, it) }
            .firstOrNull { it.exists() }
    }

    /**
     * Changing these folder names would orphan media already stored under the old names.
     */
    companion object {
        private const val MEDIA_DIR_TITLE = "media"
        private const val MEDIA_THUMBNAIL_DIR_TITLE = "thumbnail"
        private const val MEDIA_TO_UPLOAD_DIR_TITLE = "to_upload"
        /**
         * Appended without a separator, so id "42" with "png" gives "42thumb.png".
         */
        const val THUMBNAIL_SUFFIX = "thumb"

        /**
         * Denotes whether current path provider uses external file directory or the internal one,
         * as the switch from one to the other can severely impact an application.
         */
        const val USES_EXTERNAL_FILE_DIR = true
    }

}
