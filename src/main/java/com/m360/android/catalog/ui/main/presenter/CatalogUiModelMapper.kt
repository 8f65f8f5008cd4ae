/*
 * Turns catalog load responses into screen models. An online response becomes an ordered list of
 * sections: new, to resume, most viewed, one per skill, downloaded, then all. A section is left
 * out when its list is empty, and with no sections at all the result is Empty. Offline and
 * filtered responses become flat training lists instead. Every section except ALL shows at most
 * DISPLAYED_TRAINING_COUNT trainings and offers a discover-more entry when more exist.
 * Per-training conversion goes to TrainingUiModelMapper, and every text comes from
 * ResourcesRepository.
 */
package com.m360.android.catalog.ui.main.presenter

import com.m360.android.catalog.R
import com.m360.android.catalog.core.entity.CatalogSectionId
import com.m360.android.catalog.core.entity.CatalogSkill
import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.catalog.core.interactor.catalog.LoadCatalogInteractor
import com.m360.android.catalog.ui.TrainingUiModelMapper
import com.m360.android.catalog.ui.main.model.CatalogSection
import com.m360.android.catalog.ui.main.model.CatalogUiModel
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.design.training.TrainingDiscoverUiModel
import com.m360.mobile.design.TrainingUiModel
import javax.inject.Inject

internal class CatalogUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val userImageFactory: UserImageFactory,
    private val trainingUiModelMapper: TrainingUiModelMapper
) {
    /**
     * The order of the add calls is the on-screen order. For example, no new trainings and skills
     * with 3 and 0 trainings give to-resume, most viewed, one skill section, then downloaded and
     * all, if those are non-empty.
     */
    fun map(response: LoadCatalogInteractor.Response.Online): CatalogUiModel =
        mutableListOf<CatalogSection?>().apply {
            add(getSection(CatalogSectionId.NEW, response.catalog.newTrainings))
            add(getSection(CatalogSectionId.TO_RESUME, response.catalog.toResumeTrainings))
            add(getSection(CatalogSectionId.MOST_VIEWED, response.catalog.mostViewedTrainings))
            // Skills without trainings yield null and are dropped here.
            addAll(response.catalog.skills.mapNotNull { getSection(it) })
            add(getSection(CatalogSectionId.OFFLINE, response.downloadedTrainings))
            add(getSection(CatalogSectionId.ALL, response.catalog.allTrainings))
        }.filterNotNull().let { sections ->
            if (sections.isEmpty()) {
                // Reached only when every list, the downloaded trainings included, is empty.
                CatalogUiModel.Empty(loading = false)
            } else {
                CatalogUiModel.Content(sections.filterNotNull(), loading = false)
            }
        }

    /**
     * Offline output is neither capped nor grouped into sections.
     */
    fun map(response: LoadCatalogInteractor.Response.Offline): CatalogUiModel =
        CatalogUiModel.OfflineContent(
            trainings = response.downloadedTrainings.map { it.toTrainingUiModel() },
            loading = false
        )

    fun map(response: LoadCatalogInteractor.Response.Filtered): CatalogUiModel.FilteredContent =
        CatalogUiModel.FilteredContent(
            filterTitle = with(response.trainings) {
                // The size is passed twice, once to choose the plural form and once as the format
                // argument, so 1 training gives the singular text containing 1.
                resourcesRepository.getQuantityString(
                    R.plurals.results_found,
                    size,
                    size
                )
            },
            trainings = response.trainings.map { it.toTrainingUiModel() },
            loading = false
        )

    /**
     * ALL keeps its full list, while other ids are cut to the first four. With 6 NEW trainings, 4
     * are shown and discoverMore is set; with 6 ALL trainings, all 6 are shown and discoverMore is
     * null.
     */
    private fun getSection(sectionId: CatalogSectionId, catalogTrainings: List<CatalogTraining>) =
        (if (sectionId == CatalogSectionId.ALL) catalogTrainings
            else catalogTrainings.take(DISPLAYED_TRAINING_COUNT))
            .takeIf { catalogTrainings.isNotEmpty() }
            ?.let { trainings ->
                CatalogSection(
                    sectionId = sectionId,
                    title = getTitle(sectionId),
                    trainings = trainings.toTrainingUiModels(),
                    discoverMore = getDiscoverMore(sectionId, catalogTrainings)
                )
            }

    /**
     * Takes its title from the skill name because getTitle rejects SKILL. discoverMore is judged
     * on the untrimmed list.
     */
    private fun getSection(catalogSkill: CatalogSkill) =
        catalogSkill.trainings.takeIf { it.isNotEmpty() }
            ?.let { trainings ->
                CatalogSection(
                    sectionId = CatalogSectionId.SKILL,
                    title = catalogSkill.name,
                    trainings = trainings.take(DISPLAYED_TRAINING_COUNT).toTrainingUiModels(),
                    discoverMore = getDiscoverMore(CatalogSectionId.SKILL, catalogSkill.trainings)
                )
            }

    private fun getTitle(sectionId: CatalogSectionId) = resourcesRepository.getString(
        when (sectionId) {
            CatalogSectionId.NEW -> R.string.catalog_section_new
            CatalogSectionId.MOST_VIEWED -> R.string.catalog_section_most_viewed
            CatalogSectionId.TO_RESUME -> R.string.catalog_section_resume
            CatalogSectionId.FAVORITES -> R.string.catalog_section_favorites
            CatalogSectionId.OFFLINE -> R.string.catalog_section_offline
            CatalogSectionId.ALL -> R.string.catalog_section_all
            // Only fixed section ids reach getTitle; skill titles come from the skill itself.
            CatalogSectionId.SKILL -> throw IllegalArgumentException("Section title for skills is not provided here!")
        }
    )

    /**
     * Offered only when a non-ALL section has more than four trainings.
     */
    private fun getDiscoverMore(
        sectionId: CatalogSectionId,
        catalogTrainings: List<CatalogTraining>
    ) = if (catalogTrainings.size > DISPLAYED_TRAINING_COUNT && sectionId != CatalogSectionId.ALL) {
        // The same title and description are used for every section. Five trainings get this
        // entry, while exactly four get null.
        TrainingDiscoverUiModel(
            title = resourcesRepository.getString(R.string.catalog_discover_title),
            description = resourcesRepository.getString(R.string.catalog_discover_description)
        )
    } else null

    private fun CatalogTraining.toTrainingUiModel(): TrainingUiModel =
        trainingUiModelMapper.mapToTrainingUiModel(this)

    private fun List<CatalogTraining>.toTrainingUiModels() = map { it.toTrainingUiModel() }

    private companion object {
        /**
         * Cap on trainings per section, and the threshold above which discover-more appears.
         */
        private const val DISPLAYED_TRAINING_COUNT = 4
    }
}
