/*
 * Builds the discover screen's sections, either from the company-wide discover catalog or from one
 * group's layout, and falls back to downloaded content when loading fails. Without a group, the
 * discover catalog and the home layout are fetched in parallel, and each layout widget becomes
 * sections locally. With a group, the group layout or a single requested section becomes payloads
 * that load concurrently: carousels come straight from the layout and the rest come through a
 * group search. On failure, offline content the user downloaded or sees through shared mode is
 * returned instead. Only when that yields nothing or fails is the error reported and returned as
 * Failure.
 */
package com.m360.mobile.catalog.core.interactor

import com.m360.mobile.catalog.core.entity.CatalogWidget
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.catalog.core.boundary.CatalogRepository
import com.m360.mobile.catalog.core.entity.CatalogDiscover
import com.m360.mobile.catalog.core.entity.CatalogSectionByGroup
import com.m360.mobile.catalog.core.entity.CatalogSectionContent
import com.m360.mobile.catalog.core.entity.CatalogTraining
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.raws
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.entity.SharedModeCourse
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.extensions.containsAnyOf
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrThrow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

/**
 * Maps a layout widget to the section id used for searching, and widgets other than Courses,
 * Paths, Carousel and Custom give null. A Custom title prefers the given language and otherwise
 * takes the first stored title: with language "de" and titles {"en": "Tools"} the title is
 * "Tools", and with null titles it stays null.
 */
private fun CatalogWidget.toDiscoverSectionId(
    language: String,
): DiscoverSectionId? {
    return when (this) {
        CatalogWidget.Courses -> DiscoverSectionId.Courses
        CatalogWidget.Paths -> DiscoverSectionId.Paths
        is CatalogWidget.Carousel -> DiscoverSectionId.Carousel(id)
        is CatalogWidget.Custom -> {
            // A Custom widget without skill ids yields no section id, so callers that use
            // mapNotNull or ?.let drop it.
            if (skillIds.isNotEmpty()) {
                DiscoverSectionId.Custom(
                    title = translatedTitles?.let { titles ->
                        titles[language] ?: titles.values.firstOrNull()
                    },
                    skillIds = skillIds,
                )
            } else {
                null
            }
        }
        else -> null
    }
}

/**
 * localeRepository is read at each use rather than stored, so each load uses the content language
 * current at that moment.
 */
class GetDiscoverInteractor(
    private val catalogRepository: CatalogRepository,
    private val accountRepository: AccountRepository,
    private val offlineContentRepository: OfflineContentRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val localeRepository: LocaleRepository,
) {
    /**
     * Selects between the company-wide discover (NoGroup) and one group's layout (ByGroup); limit
     * caps the trainings per section and defaults to MAX_ITEM_TO_FETCH.
     */
    sealed class Request {
        /**
         * freshness here only bounds the age of the cached discover catalog, and the home layout
         * is requested on every load.
         */
        data class NoGroup(
            val freshness: Duration = 1.toDuration(DurationUnit.DAYS),
            val limit: Int = MAX_ITEM_TO_FETCH,
        ) : Request()

        /**
         * pageIndex and freshness go to every group search, and a non-null sectionId skips the
         * group layout so that only that one section loads.
         */
        data class ByGroup(
            val groupId: Id<IGroup>,
            val pageIndex: Int = 0,
            val sectionId: DiscoverSectionId? = null,
            val freshness: Duration = 1.toDuration(DurationUnit.DAYS),
            val limit: Int = MAX_ITEM_TO_FETCH,
        ) : Request()
    }

    /**
     * Offline is returned only after the online load failed and downloaded content exists.
     */
    sealed class Response {
        data class Offline(
            val downloadedTraining: List<CatalogTraining>,
        ) : Response()

        data class Success(
            val sections: List<CatalogSectionByGroup>,
        ) : Response()

        data class Failure(
            val error: M360Error,
        ) : Response()
    }

    /**
     * Online results pass straight through, and failures go to the offline fallback; whatever
     * error remains is converted once, reported and then wrapped.
     */
    suspend fun load(request: Request): Response {
        val response = when (request) {
            is Request.ByGroup -> loadByGroup(request)
            is Request.NoGroup -> loadWithoutGroup(request.freshness, request.limit)
        }.let { result ->
            when (result) {
                is Either.First -> Success(result.value)
                is Either.Second -> {
                    // If getOfflineContent itself fails, flatMap passes that failure on, so that
                    // failure, not this error, ends up in the final Failure.
                    val error = result.value
                    // Falls back to the downloaded content; without any, the original error is kept
                    getOfflineContent().flatMap { offlineContent ->
                        if (offlineContent.isEmpty()) {
                            Either.second<Response, Throwable>(error)
                        } else {
                            // Content that is non-empty but holds only types that toTraining
                            // drops, such as PROGRAM, still yields Offline with an empty training
                            // list.
                            Either.first<Response, Throwable>(Response.Offline(toTrainings(offlineContent)))
                        }
                    }
                }
            }
        }

        // Errors are reported only here, after the fallback, so a failure covered by offline
        // content is not reported.
        return when (response) {
            is Either.First -> response.value
            is Either.Second -> response.value.toM360Error().also(M360Error::report)
                .let(Response::Failure)
        }
    }

    /**
     * Runs in coroutineScope, so if any section load throws, its sibling loads are cancelled and
     * the exception propagates to the caller.
     */
    private suspend fun loadByGroup(
        request: Request.ByGroup,
    ): Either<Response, Throwable> = coroutineScope {
        // awaitAll keeps payload order, so sections follow the layout order. Null results from
        // unsupported payloads are dropped before combine merges the results into one Either of a
        // list.
        getSectionRequestPayloads(request = request).flatMap { payloads ->
            payloads.map { payload ->
                async {
                    loadSectionForPayload(
                        freshness = request.freshness,
                        pageIndex = request.pageIndex,
                        groupId = request.groupId,
                        payload = payload,
                    )
                }
            }.awaitAll()
                .filterNotNull()
                .combine()
        }.map { sections ->
            Response.Success(
                sections.map { section ->
                    section.copy(
                        content = section.content.limit(request.limit),
                    )
                },
            )
        }
    }

    /**
     * Trims only training lists, copies slides whole and leaves nbTotal untouched. A section of 12
     * trainings with limit 5 shows 5 but keeps its earlier nbTotal. A negative limit makes take
     * throw IllegalArgumentException.
     */
    private fun CatalogSectionContent.limit(
        limit: Int,
    ) = when (this) {
        is CatalogSectionContent.Trainings -> CatalogSectionContent.Trainings(
            trainings = trainings.take(limit),
        )
        is CatalogSectionContent.Slides -> CatalogSectionContent.Slides(
            slides = slides,
        )
    }

    /**
     * Sends a payload either to a group search or to a carousel built from the layout; null means
     * the payload produces no section.
     */
    private suspend fun loadSectionForPayload(
        freshness: Duration,
        pageIndex: Int,
        groupId: Id<IGroup>,
        payload: SectionByGroupRequestPayload,
    ): Either<CatalogSectionByGroup, Throwable>? {
        return when (payload) {
            is SectionByGroupRequestPayload.SectionId -> {
                loadSectionIdPayload(
                    sectionId = payload.sectionId,
                    freshness = freshness,
                    groupId = groupId,
                    pageIndex = pageIndex,
                )
            }

            is SectionByGroupRequestPayload.Widget -> {
                loadWidgetPayload(
                    widget = payload.widget,
                )
            }
        }
    }

    /**
     * Builds a section from data already in the layout, with no network call. Only carousels are
     * handled, and every other widget gives null. For a carousel, toDiscoverSectionId always
     * yields Carousel(id), and nbTotal equals the slide count.
     */
    private fun loadWidgetPayload(
        widget: CatalogWidget,
    ): Either<CatalogSectionByGroup, Throwable>? {
        return when (widget) {
            is CatalogWidget.Carousel -> {
                val sectionId = widget.toDiscoverSectionId(
                    language = localeRepository.currentContentLanguage,
                ) ?: return null

                Success(
                    CatalogSectionByGroup(
                        sectionId = sectionId,
                        nbTotal = widget.slides.size,
                        content = CatalogSectionContent.Slides(
                            slides = widget.slides,
                        ),
                    ),
                )
            }

            else -> null
        }
    }

    /**
     * Carousel ids return null because carousel content comes only from the layout widget; every
     * other listed id is loaded through a paged group search.
     */
    private suspend fun loadSectionIdPayload(
        sectionId: DiscoverSectionId,
        freshness: Duration,
        groupId: Id<IGroup>,
        pageIndex: Int,
    ): Either<CatalogSectionByGroup, Throwable>? {
        return when (sectionId) {
            is DiscoverSectionId.Carousel -> null

            DiscoverSectionId.Courses,
            is DiscoverSectionId.Custom,
            is DiscoverSectionId.ExternalCatalog,
            DiscoverSectionId.Favorites,
            DiscoverSectionId.MostViewed,
            DiscoverSectionId.News,
            DiscoverSectionId.Offline,
            DiscoverSectionId.Paths,
            is DiscoverSectionId.Skill,
                -> {
                catalogRepository.getTrainingsByGroup(
                    freshness = freshness,
                    groupId = groupId,
                    sectionId = sectionId,
                    pageIndex = pageIndex,
                )
            }
        }
    }

    /**
     * Sections follow the layout order purely: each handled widget appends its sections. A layout
     * that lists NewTraining twice yields two News sections, and an empty layout yields Success
     * with no sections.
     */
    private suspend fun loadWithoutGroup(
        freshness: Duration,
        limit: Int,
    ): Either<Response, Throwable> = coroutineScope {
        // Started with async before any await, so the catalog request and the layout request run
        // in parallel.
        val catalogContentDeferred = async {
            catalogRepository.getCatalogDiscover(freshness)
        }
        val layoutConfigurationDeferred = async {
            catalogRepository.getDiscoverHomeLayoutConfiguration()
        }

        // Both results are awaited before they are combined, so a failing catalog request still
        // waits for the layout request to finish.
        val catalogContentResult = catalogContentDeferred.await()
        val layoutConfigurationResult = layoutConfigurationDeferred.await()

        // The catalog result is checked first, so when both requests fail the catalog error is the
        // one returned.
        catalogContentResult
            .flatMap { catalogContent ->
                layoutConfigurationResult.map { layoutConfiguration ->
                    catalogContent to layoutConfiguration
                }
            }.map { (catalogContent, layoutConfiguration) ->
                val newTrainings = catalogContent.newTrainings.take(limit)

                // Sections are appended in widget order, and Courses, Paths, Custom and MyWork add
                // nothing here. newTrainings is trimmed once above, so every News section shares
                // the same list.
                val sections = layoutConfiguration.widgetTypes
                    .fold(
                        initial = mutableListOf<CatalogSectionByGroup>(),
                        operation = { acc, widget ->
                            when (widget) {
                                is CatalogWidget.Carousel -> {
                                    acc.addCarousel(widget)

                                    acc
                                }

                                // Adds one section per external catalog, or none when the catalog
                                // has no external catalogs.
                                CatalogWidget.ExternalCourses -> {
                                    acc.addExternal(
                                        catalog = catalogContent,
                                        limit = limit,
                                    )

                                    acc
                                }

                                CatalogWidget.NewTraining -> {
                                    acc.addNewTrainings(
                                        newTrainings = newTrainings,
                                    )

                                    acc
                                }

                                // Adds one section per displayed skill, each with its trainings
                                // trimmed to limit.
                                CatalogWidget.Tags -> {
                                    acc.addSkills(
                                        catalog = catalogContent,
                                        limit = limit,
                                    )

                                    acc
                                }

                                else -> {
                                    /* Not handled yet */

                                    acc
                                }
                            }
                        },
                    )

                Response.Success(
                    sections = sections,
                )
            }
    }

    /**
     * Keeps the offline items this account downloaded or that shared mode makes visible to one of
     * the user's groups. If the shared-mode lookup fails, its id list falls back to empty, leaving
     * only the downloaded items.
     */
    private suspend fun getOfflineContent(): Either<List<OfflineContent>, Throwable> {
        return accountRepository.getAccountUser(Duration.INFINITE)
            .flatMap { account ->
                val visibleOfflineChallengeIds = getVisibleSharedModeIds(account)
                    .getOrDefault(defaultValue = emptyList())

                offlineContentRepository.getAll()
                    .map { offlineContentList ->
                        offlineContentList.filter { offlineContent ->
                            offlineContent.downloadedBy.contains(element = account.id) ||
                                offlineContent.id in visibleOfflineChallengeIds
                        }
                    }
            }
    }

    /**
     * Reads the cached shared-mode content for the user's company and keeps the courses whose
     * catalogGroups share at least one id with the user's groups. A user in g1 and g2 sees a
     * course listed for g2 and g9. getOrThrow turns a failed read into an exception, and the catch
     * turns that back into Failure.
     */
    private fun getVisibleSharedModeIds(
        account: AccountUser,
    ): Either<List<String>, Throwable> = try {
        val visibleOfflineChallengeIds = sharedModeRepository.getCachedContent(
            companyId = account.companyId.raw,
        ).getOrThrow().visibleCourses
            .filter { course ->
                course.catalogGroups.containsAnyOf(account.groupIds.raws)
            }.map(SharedModeCourse::id)

        Success(visibleOfflineChallengeIds)
    } catch (exception: Throwable) {
        Failure(exception)
    }

    private fun toTrainings(
        offline: List<OfflineContent>,
    ): List<CatalogTraining> = offline.mapNotNull(::toTraining)

    /**
     * Only courses and paths become trainings, keeping the raw id; the other types give null, and
     * toTrainings drops them.
     */
    private fun toTraining(
        content: OfflineContent,
    ): CatalogTraining? = when (content.type) {
        OfflineContent.Type.COURSE -> CatalogTraining(
            id = Id<Any>(raw = content.id),
            type = CatalogTraining.Type.COURSE,
        )

        OfflineContent.Type.PATH -> CatalogTraining(
            id = Id<Any>(raw = content.id),
            type = CatalogTraining.Type.PATH,
        )

        OfflineContent.Type.ELEMENT,
        OfflineContent.Type.RUSTICI_COURSE_CONTENT,
        OfflineContent.Type.RUSTICI_PLAYER,
        OfflineContent.Type.PROGRAM,
        -> null
    }

    // SECTIONS
    private fun MutableList<CatalogSectionByGroup>.addExternal(
        catalog: CatalogDiscover,
        limit: Int,
    ) {
        // nbTotal takes the catalog's full element count, while trainings is cut to limit,
        // so a catalog with 30 elements and limit 5 shows 5 trainings with a total of 30.
        addAll(
            elements = catalog.externalTrainingCatalogs
                .map { externalCatalogTraining ->
                    CatalogSectionByGroup(
                        sectionId = DiscoverSectionId.ExternalCatalog(externalCatalogTraining.id),
                        content = CatalogSectionContent.Trainings(
                            trainings = externalCatalogTraining.trainings.take(limit),
                        ),
                        name = externalCatalogTraining.name,
                        nbTotal = externalCatalogTraining.nbElements,
                    )
                },
        )
    }

    /**
     * Skill titles use the translation for the current content language and fall back to the
     * skill's default name. Unlike external catalogs, nbTotal here is the trimmed count and
     * not the full number.
     */
    private fun MutableList<CatalogSectionByGroup>.addSkills(
        catalog: CatalogDiscover,
        limit: Int,
    ) {
        // Read once before mapping, so every skill section uses the same language.
        val contentLanguage = localeRepository.currentContentLanguage
        addAll(
            elements = catalog.skills
                .map { skill ->
                    val trainings = skill.trainings.take(limit)

                    CatalogSectionByGroup(
                        sectionId = DiscoverSectionId.Skill(skill.id),
                        content = CatalogSectionContent.Trainings(
                            trainings = trainings,
                        ),
                        name = skill.translations[contentLanguage]?.name ?: skill.name,
                        nbTotal = trainings.size,
                    )
                },
        )
    }

    /**
     * A carousel section carries all its slides, with nbTotal set to the slide count, and limit
     * does not apply to it.
     */
    private fun MutableList<CatalogSectionByGroup>.addCarousel(
        carousel: CatalogWidget.Carousel,
    ) {
        add(
            element = CatalogSectionByGroup(
                sectionId = DiscoverSectionId.Carousel(id = carousel.id),
                content = CatalogSectionContent.Slides(
                    slides = carousel.slides,
                ),
                nbTotal = carousel.slides.size,
            ),
        )
    }

    /**
     * Takes an already trimmed list, so nbTotal is the trimmed count: 12 new trainings with limit
     * 5 give 5 trainings and nbTotal 5. The section is added even when the list is empty.
     */
    private fun MutableList<CatalogSectionByGroup>.addNewTrainings(
        newTrainings: List<CatalogTraining>,
    ) {
        add(
            element = CatalogSectionByGroup(
                sectionId = DiscoverSectionId.News,
                content = CatalogSectionContent.Trainings(
                    trainings = newTrainings,
                ),
                nbTotal = newTrainings.size,
            ),
        )
    }

    /**
     * Turns the group layout into payloads in widget order: carousels stay as widgets, and
     * Courses, Paths and Custom become searchable section ids.
     */
    private suspend fun getSectionRequestPayloads(
        request: Request.ByGroup,
    ): Either<List<SectionByGroupRequestPayload>, Throwable> {
        // A requested section is loaded on its own, without the group layout
        request.sectionId?.let { sectionId ->
            return Success(listOf(SectionByGroupRequestPayload.SectionId(sectionId = sectionId)))
        }

        // A layout failure becomes the group load's failure, which leads load to the offline
        // fallback.
        return catalogRepository.getDiscoverLayoutConfiguration(groupId = request.groupId)
            .map { layoutConfiguration ->
                layoutConfiguration.widgetTypes
                    .mapNotNull { widget ->
                        when (widget) {
                            is CatalogWidget.Carousel -> {
                                SectionByGroupRequestPayload.Widget(
                                    widget = widget,
                                )
                            }

                            CatalogWidget.Courses,
                            is CatalogWidget.Custom,
                            CatalogWidget.Paths,
                            -> {
                                // A Custom widget without skill ids maps to null and is dropped
                                // here.
                                widget.toDiscoverSectionId(
                                    language = localeRepository.currentContentLanguage,
                                )?.let { discoverSectionId ->
                                    SectionByGroupRequestPayload.SectionId(
                                        sectionId = discoverSectionId,
                                    )
                                }
                            }

                            CatalogWidget.ExternalCourses,
                            CatalogWidget.MyWork,
                            CatalogWidget.NewTraining,
                            CatalogWidget.Tags,
                            -> {
                                /* Not handled for this call, return null */

                                null
                            }
                        }
                    }
            }
    }

    /**
     * Widget payloads already hold their content, while SectionId payloads still need a search.
     */
    private sealed class SectionByGroupRequestPayload {
        data class Widget(
            val widget: CatalogWidget,
        ) : SectionByGroupRequestPayload()

        data class SectionId(
            val sectionId: DiscoverSectionId,
        ) : SectionByGroupRequestPayload()
    }

    companion object {
        /**
         * The default per-section limit for both request types.
         */
        private const val MAX_ITEM_TO_FETCH = 5

        const val MAX_ITEM_PER_SECTION = 4
    }
}
