/*
 * Prepares SCORM packages for offline use: it loads the media, finds its local zip file, unpacks
 * it into a folder for that media under the app cache, and turns resource names into absolute
 * paths inside that folder. prepareScorm must succeed before getResourcePath can find anything.
 * The base URL points at localhost on a port chosen once for each instance.
 */
package com.m360.android.scorm.data.resource

import android.content.Context
import com.m360.android.scorm.core.boundary.ScormRepository
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.reportFailure
import java.io.File
import kotlin.time.Duration

internal class OfflineScormRepository(
    private val context: Context,
    private val mediaRepository: MediaRepository,
    private val mediaContentRepository: MediaContentRepository,
) : ScormRepository {

    companion object {
        private const val SCORM_FOLDER_NAME = "scorm"

        /**
         * Generate a random port between 8000 and 10000.
         */
        private fun generateRandomPort(): Int {
            // The range is inclusive at both ends, so 2001 ports can be picked.
            return (8000..10000).random()
        }
    }

    val port = generateRandomPort()

    override val scormServerBaseUrl = "http://localhost:$port"

    override suspend fun prepareScorm(scormId: Id<IMedia>): Boolean {
        val scormZipPath = when (val media = mediaRepository.getMedia(scormId, Duration.INFINITE)) {
            is Either.First -> try {
                // If the content has no local copy, the !! throws, and the catch turns that into a
                // Failure.
                Success(mediaContentRepository.getMediaContent(media.value).local!!.filePath)
            } catch (e: Throwable) {
                Failure(e)
            }
            is Either.Second -> Either.second(media.value)
        }
        val unzipped = when (scormZipPath) {
            is Either.First -> {
                val scormDirectory = getScormDirectory(scormId)
                // The unzipper deletes any existing folder for this media first, so each call
                // unpacks a fresh copy.
                Either.first<Boolean, Throwable>(FileScormPackageUnziper().unzip(File(scormZipPath.value), scormDirectory))
            }
            is Either.Second -> Either.second<Boolean, Throwable>(scormZipPath.value)
        }
        // A lookup or read failure (Second) becomes false; otherwise the unzipper's own true or
        // false is returned.
        return unzipped.reportFailure().getOrDefault(false)
    }

    override fun getResourcePath(companyId: Id<ICompany>, scormId: Id<IMedia>, resource: String): String {
        val baseScormDirectory = getScormDirectory(scormId)
        val absoluteBasePath = getAbsoluteScormPath(baseScormDirectory)
        return "$absoluteBasePath/$resource"
    }

    private fun getScormDirectory(scormId: Id<IMedia>): File {
        // Gives <cacheDir>/scorm/<raw id>, the same folder prepareScorm unpacked into.
        return File(allScormDirectory, scormId.raw)
    }

    val allScormDirectory: File
        get() = File(context.cacheDir, SCORM_FOLDER_NAME)

    /**
     * If the folder is missing, listFiles gives null, which counts as 0. With one entry such as
     * "course", paths start at .../<id>/course; with three entries they start at .../<id> itself.
     */
    private fun getAbsoluteScormPath(baseScormDirectory: File): String? = when (baseScormDirectory.listFiles()?.size ?: 0) {
        0 -> null
        /**
         * When we unzip the scorm package, scorm root is most of the time in a directory, but not always.
         * If it's a directory, we need to add it to the path, otherwise, it will be in the root of the scorm package.
         */
        1 -> baseScormDirectory.listFiles()?.get(0)?.absolutePath
        else -> baseScormDirectory.absolutePath
    }
}
