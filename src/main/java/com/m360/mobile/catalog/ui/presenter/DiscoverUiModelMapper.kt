/*
 * Turns catalog discover data into screen models in two passes. The first `map` builds every
 * section, and each training card starts as a `Loading` placeholder unless the matching previous
 * section already holds a `Data` card for it. A later per-section `map` replaces the whole
 * trainings list with `Data` cards built from an items response. In that pass, courses and paths
 * go through injected mappers and then get progress from the progress mapper. Empty, offline and
 * error results each have their own model or overload.
 */
package com.m360.mobile.catalog.ui.presenter

import com.m360.mobile.catalog.core.entity.CatalogSectionByGroup
import com.m360.mobile.catalog.core.entity.CatalogSectionContent
import com.m360.mobile.catalog.core.entity.CatalogSlide
import com.m360.mobile.catalog.core.entity.CatalogTraining
import com.m360.mobile.catalog.core.entity.CatalogTraining.Type.COURSE
import com.m360.mobile.catalog.core.entity.CatalogTraining.Type.PATH
import com.m360.mobile.catalog.core.interactor.GetDiscoverInteractor
import com.m360.mobile.catalog.core.interactor.GetDiscoverItemsInteractor
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel
import com.m360.mobile.catalog.ui.model.DiscoverSectionUiModel.Trainings
import com.m360.mobile.catalog.ui.model.DiscoverUiModel
import com.m360.mobile.catalog.ui.model.SlideUiModel
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.ui.PathToTrainingUiModelMapper
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.training.ui.mapper.ProgressUiMapper
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class DiscoverUiModelMapper(
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val courseToTrainingUiModelMapper: CourseToTrainingUiModelMapper,
    private val pathToTrainingUiModelMapper: PathToTrainingUiModelMapper,
    private val progressUiMapper: ProgressUiMapper,
) {

    /**
     * `previousSections` lets a refresh keep cards that are already loaded, matched first by
     * section id and then by training id; when it is null, every training card starts as
     * `Loading`.
     */
    fun map(
        sections: List<CatalogSectionByGroup>,
        groupId: Id<IGroup>?,
        language: String,
        previousSections: List<DiscoverSectionUiModel>? = null,
    ): DiscoverUiModel {

        // Input order is kept. A section drops out only when its raw content list is empty. A
        // slides section whose slides are all hidden, custom-layout or media-less still appears,
        // with an empty slide list.
        val sectionsUI = sections
            .mapNotNull { section ->
                section.sectionId.getSection(
                    title = section.toTitle(),
                    sectionContent = section.content,
                    language = language,
                    section = previousSections
                        ?.firstOrNull { it.sectionId == section.sectionId },
                )
            }

        // `Empty` is chosen only when every section was dropped, for example two sections that
        // both have zero trainings.
        return when {
            sectionsUI.isNotEmpty() -> DiscoverUiModel.Content(
                sections = sectionsUI,
                loading = false,
            )

            else -> DiscoverUiModel.Empty(
                illustration = Drawables.getRes("illustration_discover_empty"),
                title = Strings.get("empty_discover_title"),
                message = when {
                    // With a group selected, the message refers to the group and a go-back action
                    // is offered; with no group, `actionTitle` stays null.
                    groupId != null -> Strings.get("empty_discover_message_group")
                    else -> Strings.get("empty_discover_message_no_group")
                },
                actionTitle = when {
                    groupId != null -> Strings.get("empty_discover_go_back_root_group_action")
                    else -> null
                },
            )
        }
    }

    private fun DiscoverSectionId.getSection(
        title: String,
        sectionContent: CatalogSectionContent,
        language: String,
        section: DiscoverSectionUiModel?,
    ): DiscoverSectionUiModel? {
        // Emptiness is judged on the unfiltered content, before slide filtering below, so this is
        // the only path that yields null.
        if (sectionContent.isEmpty()) {
            return null
        }
        // For slides, the language is first resolved through `proposedLanguageFor` and then that
        // translation is read; the post-card flag comes from the layout, not the translation.
        return when (sectionContent) {
            is CatalogSectionContent.Slides -> DiscoverSectionUiModel.Slides(
                sectionId = this,
                title = title,
                slides = sectionContent.slides
                    .filter { it.hidden.not() && it.layout !is CatalogSlide.Layout.Custom }
                    .mapNotNull { slide ->
                        val localized = slide.translations.get(slide.translations.proposedLanguageFor(language))
                        // Slides without media are not displayed
                        localized.mediaContent?.let { mediaContent ->
                            SlideUiModel(
                                localized.title,
                                mediaContent,
                                localized.url,
                                slide.layout is CatalogSlide.Layout.PostCard,
                            )
                        }
                    }
            )

            is CatalogSectionContent.Trainings -> DiscoverSectionUiModel.Trainings(
                sectionId = this,
                title = title,
                seeAllButtonIsVisible = this.seeAllButtonIsVisible(),
                trainings = sectionContent.trainings.map { training ->
                    val loadedTraining = (section as? Trainings)?.trainings?.firstOrNull { previousTraining ->
                        (previousTraining as? Trainings.Training.Data)?.training?.trainingId?.id == training.id.raw
                    }
                    // A previous match counts only if it is a `Data` card whose `trainingId.id`
                    // equals `training.id.raw`. A previous `Loading` card, a previous `Slides`
                    // section, or no previous section all produce a fresh `Loading` card to be
                    // filled by the per-section `map`.
                    loadedTraining ?: Trainings.Training.Loading(
                        trainingId = training.id.raw,
                    )

                },
            )
        }
    }


    /**
     * `Slides` sections come back unchanged. For `Trainings`, the list is replaced wholesale by
     * the response in the response's order, not merged with the existing cards.
     */
    fun map(
        section: DiscoverSectionUiModel,
        response: GetDiscoverItemsInteractor.Response.Success,
    ): DiscoverSectionUiModel {
        return when (section) {
            is DiscoverSectionUiModel.Slides -> section
            is Trainings -> section.copy(trainings = response.mapTrainingToDiscoverItem())
        }

    }

    fun GetDiscoverItemsInteractor.Response.Success.mapTrainingToDiscoverItem(): List<Trainings.Training> {
        // A training whose entity is missing from `courses` or `paths` is dropped. For example,
        // three ids with one path absent give two `Data` cards, so the result can be shorter than
        // `trainings`.
        return trainings
            .mapNotNull { training ->
                mapTraining(
                    trainingId = training.id,
                    trainingType = training.type,
                    courses = courses,
                    authors = authors,
                    paths = paths,
                    progresses = progresses,
                )

            }.map { Trainings.Training.Data(it) }
    }

    /**
     * The catalog type decides which map is searched; a course id is never looked up among paths,
     * or the reverse.
     */
    private fun mapTraining(
        trainingId: Id<*>,
        trainingType: CatalogTraining.Type,
        courses: Map<Id<ICourse>, Course>,
        authors: Map<Id<IUser>, User>,
        paths: Map<Id<IPath>, Path>,
        progresses: Map<Id<*>, Progress?>,
    ): TrainingUiModel? {
        val training = when (trainingType) {
            COURSE -> mapCourse(
                courseId = trainingId,
                courses = courses,
                authors = authors,
            )

            PATH -> mapPath(
                pathId = trainingId,
                paths = paths,
                authors = authors,
            )
        }

        // Progress is looked up with the same id used for the entity. An id missing from
        // `progresses` and an id stored with a null value both pass null to the progress mapper.
        return training?.withProgress(
            trainingId = trainingId,
            progresses = progresses,
        )
    }

    private fun TrainingUiModel.withProgress(trainingId: Id<*>, progresses: Map<Id<*>, Progress?>): TrainingUiModel {
        return copy(
            progress = progressUiMapper.map(progress = progresses[trainingId])
        )
    }

    private fun mapCourse(
        courseId: Id<*>,
        courses: Map<Id<ICourse>, Course>,
        authors: Map<Id<IUser>, User>,
    ): TrainingUiModel? {
        // Returns null when the id has no loaded course, which makes `mapTrainingToDiscoverItem`
        // drop the training.
        val course = courses[courseId] ?: return null
        return courseToTrainingUiModelMapper.map(
            course = course,
            users = authors,
        )
    }

    private fun mapPath(
        pathId: Id<*>,
        paths: Map<Id<IPath>, Path>,
        authors: Map<Id<IUser>, User>,
    ): TrainingUiModel? {
        // Returns null when the id has no loaded path, with the same dropping effect as for
        // courses.
        val path = paths[pathId] ?: return null
        return pathToTrainingUiModelMapper.map(
            path = path,
            users = authors,
        )
    }

    /**
     * Each content kind is checked by its own list, so a slides section with hidden slides still
     * counts as non-empty here.
     */
    private fun CatalogSectionContent.isEmpty(): Boolean {
        return when (this) {
            is CatalogSectionContent.Trainings -> trainings.isEmpty()
            is CatalogSectionContent.Slides -> slides.isEmpty()
        }
    }

    /**
     * Every downloaded training becomes a `Loading` placeholder keyed by its raw id, in the
     * download order, and the model itself is marked as not loading.
     */
    fun map(response: GetDiscoverInteractor.Response.Offline): DiscoverUiModel {

        return DiscoverUiModel.OfflineContent(
            trainings = response.downloadedTraining
                .map { trainingUiModel ->
                    DiscoverSectionUiModel.Trainings.Training.Loading(
                        trainingId = trainingUiModel.id.raw
                    )
                },
            loading = false
        )
    }

    /**
     * Only delegates, so error text and presentation are decided entirely by `ErrorUiModelMapper`.
     */
    fun map(error: M360Error): ErrorUiModel {
        return errorUiModelMapper.mapError(error)
    }

    /**
     * Fixed sections use localized strings. `Carousel` gets an empty title. `ExternalCatalog` and
     * `Skill` use the section's `name`, or empty when it is null. `Custom` uses its own title and
     * falls back to the generic custom label.
     */
    private fun CatalogSectionByGroup.toTitle(): String {
        return when (val id = sectionId) {
            DiscoverSectionId.Courses -> Strings.get("catalog_section_courses")
            DiscoverSectionId.Favorites -> Strings.get("catalog_section_favorites")
            DiscoverSectionId.MostViewed -> Strings.get("catalog_section_most_viewed")
            DiscoverSectionId.News -> Strings.get("catalog_section_new")
            DiscoverSectionId.Offline -> Strings.get("catalog_section_offline")
            DiscoverSectionId.Paths -> Strings.get("catalog_section_paths")
            is DiscoverSectionId.Carousel -> ""
            is DiscoverSectionId.ExternalCatalog -> name.orEmpty()
            is DiscoverSectionId.Skill -> name.orEmpty()
            is DiscoverSectionId.Custom -> id.title ?: Strings.get("catalog_section_custom")
        }
    }

    /**
     * "See all" is shown for browsable lists and hidden for `Favorites`, `Carousel`, `MostViewed`
     * and `Offline`. Because this `when` has no else branch, any new `DiscoverSectionId` subtype
     * must be placed in one of the two groups for the code to compile.
     */
    private fun DiscoverSectionId.seeAllButtonIsVisible(): Boolean {
        return when (this) {
            DiscoverSectionId.Courses,
            DiscoverSectionId.News,
            DiscoverSectionId.Paths,
            is DiscoverSectionId.Skill,
            is DiscoverSectionId.Custom,
            is DiscoverSectionId.ExternalCatalog -> true

            DiscoverSectionId.Favorites,
            is DiscoverSectionId.Carousel,
            DiscoverSectionId.MostViewed,
            DiscoverSectionId.Offline -> false
        }
    }
}
