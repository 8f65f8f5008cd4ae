/*
 * Reports the free bytes in the app's external downloads directory and compares them against a
 * required size.
 */
package com.m360.android.offline.download.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs

class DiskSpaceWatcher(private val context: Context) {
    fun hasMoreSpaceThan(size: Long): Boolean {
        return availableSpace() > size
    }

    fun availableSpace(): Long {
        // When external storage is not mounted, the result is -1, so hasMoreSpaceThan returns
        // false for any non-negative size.
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val downloadsDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
            downloadsDirectory.let {
                val stat = StatFs(it.path)
                val blockSize = stat.blockSizeLong
                stat.availableBlocksLong * blockSize
            }
        } else -1
    }
}
