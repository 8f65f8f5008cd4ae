/*
 * Reports free bytes on the device data partition and on the volume holding the download folder,
 * each computed from StatFs as available blocks times block size, and answers whether a requested
 * size fits; the external figure is -1 when external storage is not mounted.
 */
package com.m360.android.offline.download.utils

import android.os.Environment
import android.os.StatFs
import com.m360.android.util.file.MediaFolderProvider
import java.io.File
import javax.inject.Inject

class DiskSpaceUtils @Inject constructor(
    private val mediaFolderProvider: MediaFolderProvider
) {

    val availableInternalMemorySize: Long
        get() {
            val path: File = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            return availableBlocks * blockSize
        }

    val availableExternalMemorySize: Long
        get() {
            // Mounted state is checked first, and the download folder must then be non-null or the
            // !! throws; the -1 result makes hasEnoughExternalSpaceFree false for any non-negative
            // request.
            return if (externalMemoryAvailable()) {
                val path = mediaFolderProvider.downloadFolder!!
                val stat = StatFs(path.path)
                val blockSize = stat.blockSizeLong
                val availableBlocks = stat.availableBlocksLong
                availableBlocks * blockSize
            } else {
                -1L
            }
        }

    private fun externalMemoryAvailable(): Boolean {
        return Environment.getExternalStorageState() ==
                Environment.MEDIA_MOUNTED
    }

    fun hasEnoughInternalSpaceFree(spaceNeeded: Long): Boolean = availableInternalMemorySize > spaceNeeded

    fun hasEnoughExternalSpaceFree(spaceNeeded: Long): Boolean = availableExternalMemorySize > spaceNeeded
}
