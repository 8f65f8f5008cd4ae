/*
 * Reads, writes and deletes media files, thumbnails and sheet PDFs in the app's external files
 * storage, falling back to internal storage when no external directory is available. Each media
 * item gets its own folder named by its id, holding files named by the media's modification time
 * in milliseconds. That name lets a lookup tell a current copy from a stale one. A lookup first
 * tries the file for the current timestamp, then the newest file in the folder, then an older flat
 * file sitting directly in the media root. Thumbnails live flat in a separate folder and are found
 * by trying each known extension in turn.
 */
package com.m360.mobile.media.data

import android.content.Context
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.util.Timestamp
import java.io.File

class AndroidLocalMediaContentSource(
    private val context: Context,
    private val filePathProvider: FilePathProvider,
) : LocalMediaContentSource {

    /**
     * Resolved on first use, so the storage choice is fixed for the lifetime of this instance.
     */
    private val mediaDir: File by lazy {
        context.getExternalFilesDir(MEDIA_DIR_NAME) ?: createFileDir(context, MEDIA_DIR_NAME)
    }

    private val mediaThumbnailDir: File by lazy {
        context.getExternalFilesDir(MEDIA_THUMBNAIL_DIR_NAME) ?: createFileDir(context, MEDIA_THUMBNAIL_DIR_NAME)
    }

    // Fallback to internal storage when external storage is unavailable
    private fun createFileDir(context: Context, dirName: String): File {
        // mkdirs also creates missing parents, which the nested sheet PDF path relies on.
        return File(context.filesDir.absolutePath + File.separator + dirName).apply {
            if (!exists()) mkdirs()
        }
    }

    /**
     * Both zip files are always reported as outdated, so callers treat them as needing a refresh.
     */
    override fun getRusticiPlayerZipFile() =
        MediaContent.Local(filePathProvider.getPlayerZipFilePath(), outdated = true)

    override fun getRusticiCourseZipFile(courseId: String) =
        MediaContent.Local(filePathProvider.getCourseZipFilePath(courseId), outdated = true)

    override fun deleteRusticiCourseZipFile(courseId: String) {
        File(filePathProvider.getCourseZipFilePath(courseId)).delete()
    }

    override fun getMediaContent(media: Media): MediaContent.Local? {

        // Any file for this media beats none at all: a stale copy is returned, flagged as
        // outdated, when no current one exists.
        return getUpToDateMediaContent(media.id, media.modifiedAt)
            ?: getOutdatedMediaContent(media.id)
    }

    private fun getUpToDateMediaContent(mediaId: Id<IMedia>, modifiedAt: Timestamp): MediaContent.Local? {
        // A prefix match keeps the result independent of the extension. For example, modifiedAt
        // 1700000000000 matches "1700000000000.mp4".
        return (getMediaDir(mediaId).listFiles { _, fileName ->
            fileName.startsWith(modifiedAt.milliseconds.toString())
        }
            ?.firstOrNull()
            ?.path)?.let {
            MediaContent.Local(filePath = it, outdated = false)
        }
    }

    private fun getOutdatedMediaContent(mediaId: Id<IMedia>): MediaContent.Local? {
        // Names are compared as strings, so among timestamps of equal digit count the latest one
        // wins. Only when the folder is missing or empty does the older flat layout get checked.
        return (getMediaDir(mediaId).listFiles()?.maxByOrNull { it.name } ?: getLegacyMediaContent(mediaId))
            ?.path
            ?.let { MediaContent.Local(filePath = it, outdated = true) }
    }

    override fun copyMediaContent(
        media: Media,
        mediaContent: MediaContent.Local,
        fileName: String,
    ): MediaContent.Local {
        val srcFile = File(mediaContent.filePath)
        val dstFile = File(getMediaDir(media.id), "$fileName.${media.extension}")

        // Overwriting lets a re-copy under the same name replace an earlier file.
        srcFile.copyTo(dstFile, overwrite = true)

        // The copy keeps the source's outdated flag instead of re-checking it against the media
        // timestamp.
        return MediaContent.Local(filePath = dstFile.path, outdated = mediaContent.outdated)
    }

    override fun deleteMediaContent(mediaId: Id<IMedia>): Boolean {
        // Both the folder and any file in the older flat layout are removed. The result is true
        // whether or not anything was deleted.
        getMediaDir(mediaId).deleteRecursively()
        getLegacyMediaContent(mediaId)?.delete()
        return true
    }

    override fun getMediaContentDestinationFilePath(media: Media): String {
        // The name follows the pattern that getUpToDateMediaContent matches, so a file written
        // here reads back as up to date.
        return File(getMediaDir(media.id), "${media.modifiedAt.milliseconds}.${media.extension}").path
    }

    private fun getMediaDir(mediaId: Id<IMedia>): File =
        File(mediaDir, mediaId.raw)

    private fun getLegacyMediaContent(id: Id<IMedia>): File? {
        // The isFile check skips the per-media folders, which also sit in mediaDir and can start
        // with the same id.
        return mediaDir.listFiles { file, name ->
            name.startsWith(id.raw) && File(file, name).isFile
        }?.firstOrNull()
    }

    override fun getMediaThumbnail(id: Id<*>): MediaContent.Local? {
        // Extensions are tried in array order, and the first existing file wins.
        return THUMBNAIL_EXTENSIONS
            .map { File(mediaThumbnailDir, "${id.raw}$THUMBNAIL_SUFFIX.$it") }
            .firstOrNull { it.exists() }
            ?.path
            ?.let { MediaContent.Local(filePath = it, outdated = false) }
    }

    override fun getMediaThumbnailDestinationFilePath(id: Id<*>, extension: String): String {
        // An extension not in the list falls back to png. For example, "tiff" gives
        // "<id>thumb.png".
        return (extension.takeIf { THUMBNAIL_EXTENSIONS.contains(it) } ?: "png").let { ext ->
            File(mediaThumbnailDir, "${id.raw}$THUMBNAIL_SUFFIX.$ext").path
        }
    }

    override fun deleteMediaThumbnail(id: Id<*>): Boolean {
        return THUMBNAIL_EXTENSIONS
            .map { File(mediaThumbnailDir, "${id.raw}$THUMBNAIL_SUFFIX.$it") }
            .any { it.delete() }
    }

    override fun getSheetPdfDestinationFilePath(id: String, fileName: String): String {
        return File(getSheetPdfDir(id), "$fileName.pdf").path
    }

    private fun getSheetPdfDir(id: String): File {
        // Each sheet id gets its own subfolder under the sheet PDF directory.
        return context.getExternalFilesDir("$SHEET_PDF_DIR_NAME${File.separator}$id")
            ?: createFileDir(context, "$SHEET_PDF_DIR_NAME${File.separator}$id")
    }

    companion object {
        private const val MEDIA_DIR_NAME = "media"
        private const val MEDIA_THUMBNAIL_DIR_NAME = "thumbnail"
        private const val SHEET_PDF_DIR_NAME = "sheetPdf"
        private const val THUMBNAIL_SUFFIX = "thumb"
        private val THUMBNAIL_EXTENSIONS = arrayOf(
            "png",
            "jpg",
            "gif",
            "bmp",
            "webp",
            "svg",
            "jfif",
            "", //When extension is unknown
        )
    }
}
