/*
 * Pictures and videos fall back to a subfolder of filesDir named after the type and are created on
 * every call. downloadFolder has no fallback and no mkdirs.
 */
package com.m360.android.util.file

import android.content.Context
import android.os.Environment
import java.io.File
import javax.inject.Inject

/**
 * The app's folders for pictures and videos taken with the camera and for downloads, in its
 * external files directory (its internal files directory when no external storage is mounted).
 */
class MediaFolderProvider @Inject constructor(private val context: Context) {

    /**
     * Null when getExternalFilesDir gives no directory.
     */
    val downloadFolder: File?
        get() = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

    fun getPictureFolder(): File = folder(Environment.DIRECTORY_PICTURES)

    fun getVideoFolder(): File = folder(Environment.DIRECTORY_MOVIES)

    /**
     * apply returns the File whether mkdirs created the folder or found it already there.
     */
    private fun folder(type: String): File =
        (context.getExternalFilesDir(type) ?: File(context.filesDir, type)).apply { mkdirs() }
}
