/*
 * Declares local storage for media files, thumbnails, sheet PDFs and course and player zip files.
 * It computes destination paths, returns the local content found or null, deletes files, and
 * copies media content under a new file name; only the copy returns non-null local content.
 */
package com.m360.mobile.media.data

import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaContent

interface LocalMediaContentSource {
    fun getMediaContentDestinationFilePath(media: Media): String
    fun getMediaThumbnailDestinationFilePath(id: Id<*>, extension: String): String
    fun getSheetPdfDestinationFilePath(id: String, fileName: String): String
    fun getMediaContent(media: Media): MediaContent.Local?
    fun getMediaThumbnail(id: Id<*>): MediaContent.Local?
    fun getRusticiCourseZipFile(courseId: String): MediaContent.Local?
    fun getRusticiPlayerZipFile(): MediaContent.Local?
    fun deleteMediaContent(mediaId: Id<IMedia>): Boolean
    fun deleteRusticiCourseZipFile(courseId: String)
    fun deleteMediaThumbnail(id: Id<*>): Boolean
    fun copyMediaContent(media: Media, mediaContent: MediaContent.Local, fileName: String): MediaContent.Local
}
