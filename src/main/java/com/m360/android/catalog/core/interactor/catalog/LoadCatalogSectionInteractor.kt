/*
 * Loads the trainings of one catalog section on the IO dispatcher and reports them as Success or
 * Failure. The section id picks the source: downloaded trainings for the offline section, a skill
 * looked up by title for the skill section, or a list from the catalog discover data for other
 * ids. Offline and skill results go through the progress updater before being returned. Errors
 * that the repository results carry, or a missing skill, become Failure.
 */
package com.m360.android.catalog.core.interactor.catalog

import com.m360.android.catalog.core.boundary.CatalogRepository
import com.m360.android.catalog.core.entity.CatalogSectionId
import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.catalog.data.cache.UpgradeTrainingProgress
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.joda.time.Duration

class LoadCatalogSectionInteractor @Inject constructor(
    private val catalogRepository: CatalogRepository,
    private val trainingProgressUpdater: UpgradeTrainingProgress
) {

    data class Request(val sectionId: CatalogSectionId, val sectionTitle: String)

    sealed class Response {
        data class Success(val trainings: List<CatalogTraining>) : Response()
        object Failure : Response()
    }

    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        when (request.sectionId) {
            CatalogSectionId.OFFLINE -> loadOfflineSection()
            // The title is the skill name to match, so a title of "Sales" only matches a skill
            // named exactly "Sales".
            CatalogSectionId.SKILL -> loadSkillSection(request.sectionTitle)
            else -> loadSection(request.sectionId)
        }
    }

    private suspend fun loadOfflineSection(): Response {
        val downloadedTrainings = catalogRepository.getDownloadedTrainings()
        if (downloadedTrainings.isSuccess) {
            trainingProgressUpdater.update(downloadedTrainings.getOrThrow())
        }
        return if (downloadedTrainings.isSuccess) Response.Success(downloadedTrainings.getOrThrow())
        else Response.Failure
    }

    private suspend fun loadSkillSection(skillName: String): Response {
        val discover = catalogRepository.getCatalogDiscover(Duration.standardDays(1))
        val skillResult = kotlin.runCatching {
            // Exact name match, and the first skill wins if names repeat. Throwing inside
            // runCatching turns a missing skill into Response.Failure.
            discover.getOrThrow().skills.firstOrNull { it.name == skillName }
                ?: throw NoSuchElementException("No skill found")
        }

        if (skillResult.isSuccess) {
            trainingProgressUpdater.update(skillResult.getOrThrow().trainings)
        }
        return if (skillResult.isSuccess) Response.Success(skillResult.getOrThrow().trainings)
        else Response.Failure
    }

    private suspend fun loadSection(sectionId: CatalogSectionId): Response {
        val discover = catalogRepository.getCatalogDiscover(Duration.standardDays(1))
        // Unlike the other two paths, this one doesn't send its trainings through the progress
        // updater.
        val trainingsResult = kotlin.runCatching {
            with(discover.getOrThrow()) {
                when (sectionId) {
                    CatalogSectionId.NEW -> newTrainings
                    CatalogSectionId.MOST_VIEWED -> mostViewedTrainings
                    CatalogSectionId.TO_RESUME -> toResumeTrainings
                    // These ids have no list here, so they end in Response.Failure. SKILL and
                    // OFFLINE never reach this point from load.
                    CatalogSectionId.FAVORITES,
                    CatalogSectionId.SKILL,
                    CatalogSectionId.OFFLINE,
                    CatalogSectionId.ALL -> throw UnsupportedOperationException("Can not find section for $sectionId")
                }
            }
        }
        return if (trainingsResult.isSuccess) Response.Success(trainingsResult.getOrThrow())
        else Response.Failure
    }
}
