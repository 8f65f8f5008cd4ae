/*
 * Fetches a SCORM attempt from the network for a given SCORM id, converts it to an attempt
 * template and saves it, or deletes a stored template. Both methods block the caller through
 * `runBlocking` and return a Boolean.
 */
package com.m360.android.offline.download.downloaders

import com.m360.android.scorm.core.exception.GetScormAttemptException
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.scorm.core.boundary.ScormAttemptTemplateRepository
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.core.entity.ScormAttemptTemplate
import com.m360.mobile.scorm.data.NetworkScormAttemptRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import kotlinx.coroutines.runBlocking

class ScormAttemptTemplateDownloader(
    private val networkRepository: NetworkScormAttemptRepository,
    private val scormAttemptTemplateRepository: ScormAttemptTemplateRepository
) {
    /**
     * Returns true only when the network call yields `Either.First`, the mapping gives a template
     * and the save returns. A `Second` result or a null company id gives false, and a
     * `GetScormAttemptException` is logged at INFO level and also gives false.
     */
    fun saveScormAttemptTemplate(scormId: Id<IMedia>): Boolean =
        runBlocking {
            try {
                val scormAttemptTemplate = (
                    networkRepository.getScormAttempt(
                        scormAttemptId = null,
                        scormId = scormId.raw
                    ) as? Either.First
                )
                    ?.value
                    ?.mapToScormAttemptTemplate()
                scormAttemptTemplate
                    ?.let {
                        scormAttemptTemplateRepository.saveScormAttemptTemplate(it)
                        true
                    } ?: false
            } catch (e: GetScormAttemptException) {
                log(e, Logger.Level.INFO)
                false
            }
        }

    @Throws(InterruptedException::class)
    fun deleteScormAttemptTemplate(scormId: Id<IMedia>): Boolean =
        runBlocking {
            // Converts the raw string back to an id before deleting. The method returns true
            // whenever the delete call returns without throwing.
            scormAttemptTemplateRepository.deleteScormAttemptTemplate(scormId.raw.toId())
            true
        }
}

/**
 * Yields null when `companyId` is null, which makes the save report false. Otherwise the other
 * fields are copied across, with the template id taken from `scormId`.
 */
private fun ScormAttempt.mapToScormAttemptTemplate(): ScormAttemptTemplate? {
    return companyId?.let { companyId ->
        ScormAttemptTemplate(
            id = scormId.toId(),
            activities = activities,
            cam = cam,
            companyId = companyId,
            sharedData = sharedData,
            sharedObjectives = sharedObjectives,
            title = title,
            version = version,
        )
    }
}
