package com.m360.android.scorm.data.resource

import com.m360.mobile.util.log.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipFile

/**
 * Unzip any scorm zip file to a directory
 */
class FileScormPackageUnziper {

    /**
     * Unzip [zipFile] to the [outputDirectory] and return a boolean specifying whether everything went fine
     *
     * @param zipFile the zip to unzip
     * @param outputDirectory the unzip destination
     * @return true if everything went fine, false otherwise
     */
    fun unzip(zipFile: File, outputDirectory: File): Boolean {
        // Any previous extraction is wiped first so files from an older package never mix with the
        // new one.
        if (outputDirectory.exists()) {
            outputDirectory.deleteRecursively()
        }
        // mkdirs returns false if the directory could not be created, so unzipping stops before
        // any entry is written.
        if (!outputDirectory.mkdirs()) {
            return false
        }

        try {
            unzipFileToDirectory(zipFile, outputDirectory)
        } catch (fileNotFoundException: FileNotFoundException) {
            logError(fileNotFoundException, "Unable to unzip scorm")
            return false
        } catch (illegalArgumentException: IllegalArgumentException) {
            logError(illegalArgumentException, "Unable to unzip scorm")
            return false
        } catch (zipException: ZipException) {
            logError(zipException, "Unable to unzip scorm")
            return false
        } catch (ioException: IOException) {
            logError(ioException, "Unable to unzip scorm")
            return false
        } catch (illegalAccessException: IllegalAccessException) {
            logError(illegalAccessException, "Unable to unzip scorm")
            // Zipslip.
            return false
        }
        return true
    }

    private fun logError(throwable: Throwable, message: String) {
        val printer = Logger.printer
        // Nothing is logged when no printer is installed or ERROR is filtered out.
        if (printer != null && printer.isLoggable(Logger.Level.ERROR)) {
            printer.log(
                Logger.Level.ERROR,
                Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                throwable,
                message
            )
        }
    }

    private fun unzipFileToDirectory(
        zipFile: File,
        scormDirectory: File
    ) {
        // Every entry is checked before it is written, so a bad path throws before anything
        // reaches disk outside the target; entries already extracted stay in place.
        createZipFile(zipFile).use { zip ->
            for (zipEntry in zip.entries().iterator()) {
                checkZipSlip(scormDirectory, zipEntry)

                writeZipEntry(zipEntry, scormDirectory, zip)
            }
        }
    }

    /**
     * Entry names are decoded as Cp437, the zip default when the UTF-8 flag is not set.
     */
    private fun createZipFile(
        zipFile: File
    ): ZipFile = ZipFile(zipFile, Charset.forName("Cp437"))

    /**
     * If canonical of an entry start with the canonical of the target directory, then not zip slip.
     */
    @Throws(IllegalAccessException::class)
    private fun checkZipSlip(
        destinationDirectory: File,
        zipEntry: ZipEntry
    ) {
        val canonicalDestinationPath = destinationDirectory.canonicalPath
        // The entry name is resolved against the target so any "../" segments are collapsed by
        // canonicalPath below.
        val canonicalDestinationFile = File(destinationDirectory, zipEntry.name)
        val canonicalPath = canonicalDestinationFile.canonicalPath

        // The separator is appended so a sibling like "scorm123" does not pass a check for
        // "scorm12". An entry that resolves to the directory itself also fails, since it lacks the
        // trailing separator.
        if (!canonicalPath.startsWith("$canonicalDestinationPath${File.separator}")) {
            throw IllegalAccessException("Entry is outside of the target dir: ${zipEntry.name}")
        }
    }

    private fun writeZipEntry(
        entry: ZipEntry,
        scormDirectory: File,
        zip: ZipFile
    ) {
        if (entry.isDirectory) {
            // if the entry is a directory then just create the directory and try the next entry.
            File(scormDirectory, entry.name).mkdirs()
        } else {
            // create a parent directory for fileToUnzip if needed to have one.
            val fileToUnzip = File(scormDirectory, entry.name)
            var parentDirectory = fileToUnzip.parentFile
            // Entries for files may appear without a preceding directory entry, so the parent is
            // created on demand.
            if (!parentDirectory.exists()) {
                parentDirectory.mkdirs()
            }
            // Both streams are closed even if the copy fails part way.
            zip.getInputStream(entry).use { input ->
                FileOutputStream(fileToUnzip).use { output ->
                    input.copyTo(output)
                }
            }
        }
    }
}
