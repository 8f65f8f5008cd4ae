/*
 * Builds file paths and file URIs for a "rustici" tree that holds course and player files. Each
 * path is placed under the app's external files directory, which Android creates on request. When
 * external storage is unavailable, the same relative path is created under internal filesDir
 * instead. Courses and the player get their own subdirectories, while player.zip sits directly in
 * the rustici root. For example, courseId "abc" gives rustici/courses/abc as its directory and
 * rustici/courses/abc.zip as its archive.
 */
package com.m360.mobile.media.data

import android.content.Context
import android.net.Uri
import java.io.File

public class AndroidFilePathProvider(
    private val context: Context,
) : FilePathProvider {
    /**
     * Returns a file: URI string for the same directory that getCourseDirectoryPath returns as a
     * plain path.
     */
    public override fun getCourseDirectoryUri(courseId: String): String =
        Uri.fromFile(
            File(getCoursesDirectory(), courseId),
        ).toString()

    public override fun getCourseDirectoryPath(courseId: String): String =
        File(getCoursesDirectory(), courseId).path

    public override fun getCourseZipFilePath(courseId: String): String =
        File(getCoursesDirectory(), "$courseId.zip").path

    private fun getCoursesDirectory(): File {
        val path = "rustici${File.separator}courses"
        // Every call asks for the directory again, so the result can change between external and
        // internal storage if availability changes.
        return context.getExternalFilesDir(path) ?: createDirectory(path, context)
    }

    public override fun getPlayerHomeWebPageUri(): String =
        Uri.fromFile(
            File(getPlayerDirectory(), "modern.html"),
        ).toString()

    public override fun getPlayerConfigurationFilePath(): String =
        File(getPlayerDirectory(), "configuration.js").path

    public override fun getPlayerDirectoryPath(): String =
        getPlayerDirectory().path

    private fun getPlayerDirectory(): File {
        val path = "rustici${File.separator}player"
        return context.getExternalFilesDir(path) ?: createDirectory(path, context)
    }

    public override fun getPlayerZipFilePath(): String =
        File(getRusticiDirectory(), "player.zip").path

    private fun getRusticiDirectory(): File =
        // external storage (aka "sdcard"), app-private, won't be shared with the
        // media scanner, and won't be scanned into MediaStore; returns null if no sdcard
        context.getExternalFilesDir("rustici") ?: createDirectory(
            "rustici",
            context,
        )

    private fun createDirectory(name: String, context: Context): File {
        val path = context.filesDir.absolutePath + File.separator + name
        // Only missing directories are created, so repeated calls reuse the existing folder.
        return File(path).apply { if (!exists()) mkdirs() }
    }
}
