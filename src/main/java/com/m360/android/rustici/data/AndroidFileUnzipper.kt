/*
 * Extracts a zip archive into a directory, first deleting and recreating that directory so only
 * the archive's contents remain. The wipe runs before the try, so only extraction errors are
 * caught, logged and turned into false. Every entry's canonical path is checked before it is
 * written. The first entry that escapes the destination aborts the archive and leaves earlier
 * entries on disk.
 */
package com.m360.android.rustici.data

import com.m360.mobile.rustici.data.FileUnzipper
import com.m360.mobile.util.log.log
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class AndroidFileUnzipper : FileUnzipper {
    override fun unzip(zipFile: String, destinationDirectory: String): Boolean {
        val zipFile = File(zipFile)
        val destinationDirectory = File(destinationDirectory)

        overwriteDirectory(destinationDirectory)

        return try {
            unzipFileToDirectory(zipFile, destinationDirectory)
            true
        } catch (t: Throwable) {
            log(t)
            false
        }
    }

    private fun overwriteDirectory(destinationDirectory: File) {
        if (destinationDirectory.exists()) {
            destinationDirectory.deleteRecursively()
        }

        destinationDirectory.mkdirs()
    }

    @Throws(IOException::class)
    private fun unzipFileToDirectory(zipFile: File, destinationDirectory: File) {
        val destinationPath = destinationDirectory.canonicalPath
        ZipFile(zipFile).use { zip: ZipFile ->
            zip.entries().asSequence().forEach { entry: ZipEntry ->
                val unzippedFile = File(destinationDirectory, entry.name)

                // Reject entries that would be extracted outside the destination directory
                val unzippedPath = unzippedFile.canonicalPath
                // The appended separator stops a sibling such as /data/outx from passing the
                // prefix test for /data/out. An entry like ../x canonicalizes outside and throws.
                if (unzippedPath != destinationPath && !unzippedPath.startsWith(destinationPath + File.separator)) {
                    throw IOException("Zip entry outside of destination directory: ${entry.name}")
                }

                if (entry.isDirectory) {
                    val dir = File(destinationDirectory, entry.name)
                    dir.mkdirs()
                } else {
                    // File entries can come without a preceding directory entry, so missing
                    // parents are created here.
                    val parent = unzippedFile.parentFile
                    if (parent.exists().not()) {
                        parent.mkdirs()
                    }

                    zip.getInputStream(entry).use { input: InputStream ->
                        unzippedFile.outputStream().use { output: OutputStream ->
                            input.copyTo(output)
                        }
                    }
                }
            }
        }
    }
}
