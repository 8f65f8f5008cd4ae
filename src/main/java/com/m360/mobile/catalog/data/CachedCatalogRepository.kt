/*
 * Implements the catalog repository on top of the catalog, search and layout APIs and turns their
 * payloads into catalog entities. Only the discover catalog is held in memory: getCatalogDiscover
 * returns the stored copy while it passes the freshness check and otherwise runs the shared API
 * request, whose success replaces the copy, and cleanCache clears it. Group searches and layout
 * configurations are fetched anew on each call. The mapping functions drop trainings that have no
 * type and layout widgets that are hidden or of an unknown type, and they keep only published or
 * titled translations.
 */
package com.m360.mobile.catalog.data

import com.m360.mobile.catalog.core.boundary.CatalogRepository
import com.m360.mobile.catalog.core.entity.CatalogDiscover
import com.m360.mobile.catalog.core.entity.CatalogLayoutConfiguration
import com.m360.mobile.catalog.core.entity.CatalogSectionByGroup
import com.m360.mobile.catalog.core.entity.CatalogSectionContent
import com.m360.mobile.catalog.data.api.CatalogApi
import com.m360.mobile.catalog.data.api.LayoutConfigurationApi
import com.m360.mobile.catalog.ui.model.DiscoverSectionId
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.media.data.api.url.MediaContentUrlProvider
import com.m360.mobile.search.data.api.SearchApi
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.cache.CacheContainer
import com.m360.mobile.util.coroutines.SharedDeferred
import kotlin.time.Duration
import com.m360.mobile.catalog.core.entity.CatalogExternalTrainingSection
import com.m360.mobile.catalog.core.entity.CatalogSkill
import com.m360.mobile.catalog.core.entity.CatalogSlide
import com.m360.mobile.catalog.core.entity.CatalogTraining
import com.m360.mobile.catalog.core.entity.CatalogWidget
import com.m360.mobile.catalog.core.entity.Localized
import com.m360.mobile.catalog.data.api.ApiCatalogDiscover
import com.m360.mobile.catalog.data.api.ApiCatalogExternalCatalog
import com.m360.mobile.catalog.data.api.ApiCatalogSkill
import com.m360.mobile.catalog.data.api.ApiCatalogSlide
import com.m360.mobile.catalog.data.api.ApiCatalogTraining
import com.m360.mobile.catalog.data.api.ApiLayoutConfiguration
import com.m360.mobile.catalog.data.api.Translation
import com.m360.mobile.catalog.data.api.TranslationLang
import com.m360.mobile.search.data.api.ApiSearchTrainings
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.Translations
import com.m360.mobile.util.extensions.filterNotNullValues
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess

/**
 * mediaContentUrlProvider is used only to resolve slide media while layouts are mapped.
 */
internal class CachedCatalogRepository(
    private val catalogApi: CatalogApi,
    private val searchApi: SearchApi,
    private val layoutConfigurationApi: LayoutConfigurationApi,
    private var mediaContentUrlProvider: MediaContentUrlProvider,
) : CatalogRepository, CacheContainer {
    /**
     * Set only by a successful API request and cleared by cleanCache; null sends the next
     * getCatalogDiscover to the API.
     */
    private var catalogDiscover: CatalogDiscover? = null

    // Concurrent callers share one request; a successful result is kept in the cache.
    private var getCatalogFromApi = SharedDeferred<Unit, Either<CatalogDiscover, Throwable>> {
        catalogApi.getCatalogDiscover()
            .map { it.toModel() }
            .onSuccess { catalogDiscover = it }
    }

    override suspend fun getCatalogDiscover(freshness: Duration): Either<CatalogDiscover, Throwable> {
        // Uses the cached copy only when it exists and passes isFreshEnough for the requested
        // freshness; otherwise the shared request runs, and a failed request leaves any older copy
        // in place.
        return catalogDiscover?.takeIf { it.syncedAt.isFreshEnough(freshness) }?.let { Success(it) }
            ?: getCatalogFromApi(Unit)
    }

    override suspend fun getTrainingsByGroup(
        freshness: Duration,
        groupId: Id<IGroup>,
        pageIndex: Int,
        sectionId: DiscoverSectionId,
    ): Either<CatalogSectionByGroup, Throwable> {
        // The search types and skill filter come from the section id. Courses searches ["courses"]
        // with no skills, while a Custom with skills s1 and s2 searches courses and paths filtered
        // by both. A missing count gives nbTotal 0, and results without a type are dropped, so the
        // trainings list can be shorter than the page.
        return searchApi
            .searchTrainingByGroupId(
                groupId = groupId,
                pageIndex = pageIndex,
                types = sectionId.toApi(),
                skills = sectionId.toSkills(),
            )
            .map { searchResult ->
                CatalogSectionByGroup(
                    sectionId = sectionId,
                    nbTotal = searchResult.count ?: 0,
                    content = CatalogSectionContent.Trainings(
                        trainings = searchResult.results.mapNotNull { it.toCatalogTraining() }
                    ),
                )
            }
    }

    /**
     * The languages for slide translations come from the configuration itself, and the result is
     * not cached, unlike the discover catalog.
     */
    override suspend fun getDiscoverLayoutConfiguration(
        groupId: Id<IGroup>,
    ): Either<CatalogLayoutConfiguration, Throwable> {
        return layoutConfigurationApi.getGroupHomeLayoutConfiguration(groupId)
            .map { configuration ->
                configuration.toModel(
                    defaultLang = configuration.defaultLang,
                    sourceLang = configuration.sourceLang,
                    mediaContentUrlProvider = mediaContentUrlProvider,
                )
            }
    }

    /**
     * Uses the same mapping as the group variant, for the company home layout.
     */
    override suspend fun getDiscoverHomeLayoutConfiguration(): Either<CatalogLayoutConfiguration, Throwable> {
        return layoutConfigurationApi.getHomeLayoutConfiguration()
            .map { configuration ->
                configuration.toModel(
                    defaultLang = configuration.defaultLang,
                    sourceLang = configuration.sourceLang,
                    mediaContentUrlProvider = mediaContentUrlProvider,
                )
            }
    }

    /**
     * Clears only the discover copy, since no other result is stored.
     */
    override fun cleanCache() {
        catalogDiscover = null
    }
}

/**
 * Converts a section id into the search API's type list. Carousel gives an empty list, and any
 * other id not listed makes error() throw IllegalStateException.
 */
fun DiscoverSectionId.toApi(): List<String> {
    return when (this) {
        DiscoverSectionId.Courses -> listOf("courses")
        DiscoverSectionId.Paths -> listOf("paths")
        is DiscoverSectionId.Custom -> listOf("courses", "paths")
        is DiscoverSectionId.Carousel -> emptyList()
        else -> error("Cannot search with section id $this")
    }
}

/**
 * Only Custom sections carry a skill filter; every other id searches without one.
 */
fun DiscoverSectionId.toSkills(): List<String> {
    return when (this) {
        is DiscoverSectionId.Custom -> skillIds
        else -> emptyList()
    }
}

/**
 * Results with a null type map to null, so callers drop them with mapNotNull.
 */
fun ApiSearchTrainings.Training.toCatalogTraining(): CatalogTraining? {
    return when (this.type) {
        ApiSearchTrainings.Type.courses -> CatalogTraining(id = Id<Any>(this._id), type = CatalogTraining.Type.COURSE)
        ApiSearchTrainings.Type.paths -> CatalogTraining(id = Id<Any>(this._id), type = CatalogTraining.Type.PATH)
        null -> null
    }
}

/**
 * syncedAt records when this mapping ran on the device, not a time sent by the server.
 */
private fun ApiCatalogDiscover.toModel(): CatalogDiscover {
    // Training lists drop entries with no collection type, while every displayed skill is kept.
    return CatalogDiscover(
        newTrainings = newTrainings.mapNotNull { it.toModel() },
        toResumeTrainings = trainingsToResume.mapNotNull { it.toModel() },
        completedTrainings = trainingsCompleted.mapNotNull { it.toModel() },
        mostViewedTrainings = mostViewed.mapNotNull { it.toModel() },
        externalTrainingCatalogs = externalContentCatalogs.mapNotNull { it.toModel() },
        skills = displayedSkills.map { it.toModel() },
        syncedAt = Timestamp.now(),
    )
}

private fun ApiCatalogSkill.toModel(): CatalogSkill {
    return CatalogSkill(
        id = _id,
        name = name,
        translations = mapTranslations(translations),
        trainings = elements.mapNotNull { it.toModel() },
    )
}

/**
 * The skill's own name is the source text. Other languages are only those marked published in
 * translationsLangs that also appear in translations. With fr published, de unpublished and
 * translations for both, only fr is added, and a published language with no matching entry is
 * skipped.
 */
private fun ApiCatalogSkill.mapTranslations(translations: List<Translation>): Translations<Localized> {
    return Translations(
        defaultLang = defaultLang,
        sourceLang = sourceLang,
        source = Localized(this.name),
        otherTranslations = this.translationsLangs
            .filter { it.published }
            .map { it.lang }
            .mapNotNull { lang -> translations.firstOrNull { it.lang == lang } }
            .associate { it.lang to Localized(it.name) }
    )
}

private fun ApiCatalogTraining.toModel(): CatalogTraining? {
    return when (this.collection) {
        ApiCatalogTraining.Type.courses -> CatalogTraining(id = Id<Any>(this._id), type = CatalogTraining.Type.COURSE)
        ApiCatalogTraining.Type.paths -> CatalogTraining(id = Id<Any>(this._id), type = CatalogTraining.Type.PATH)
        null -> null
    }
}

/**
 * nbElements is copied as sent and can exceed the number of mapped trainings, which drop untyped
 * entries.
 */
private fun ApiCatalogExternalCatalog.toModel(): CatalogExternalTrainingSection {
    return CatalogExternalTrainingSection(
        id = _id,
        name = name,
        nbElements = nbElements,
        trainings = elements.mapNotNull { it.toModel() },
    )
}

/**
 * Hidden widgets are removed before mapping and unknown types after it, and the remaining widgets
 * keep their order.
 */
private fun ApiLayoutConfiguration.toModel(
    defaultLang: String,
    sourceLang: String,
    mediaContentUrlProvider: MediaContentUrlProvider,
): CatalogLayoutConfiguration {
    return CatalogLayoutConfiguration(
        widgetTypes = widgets
            .filterNot { it.hidden }
            .mapNotNull { widget -> widget.toWidgetType(defaultLang, sourceLang, mediaContentUrlProvider) }
    )
}

private fun ApiLayoutConfiguration.Widget.toWidgetType(
    defaultLang: String,
    sourceLang: String,
    mediaContentUrlProvider: MediaContentUrlProvider,
): CatalogWidget? {
    // A carousel without _id gets the id "carousel", so two such carousels share it. For a custom
    // section, the source title is keyed by sourceLang and the translations are merged after it,
    // so a translation in the same language replaces it: sourceLang "en", title "Picks" and
    // translations en "Top picks" and fr "Choix" give en "Top picks" and fr "Choix". Skill ids
    // come from the first Skills filter, or are empty, and then the discover interactor drops the
    // section.
    return when (type) {
        "tagsSection" -> CatalogWidget.Tags
        "newTrainingSection" -> CatalogWidget.NewTraining
        "myWorkSection" -> CatalogWidget.MyWork
        "pathsSection" -> CatalogWidget.Paths
        "coursesSection" -> CatalogWidget.Courses
        "externalTrainingSection" -> CatalogWidget.ExternalCourses
        "carousel" -> CatalogWidget.Carousel(
            id = _id ?: "carousel",
            slides = slides.map { it.toModel(defaultLang, sourceLang, mediaContentUrlProvider) }
        )
        "customTrainingSection" -> CatalogWidget.Custom(
            translatedTitles = (title?.let { mapOf(sourceLang to it) } ?: emptyMap()) + (translations
                ?.associate { it.lang to it.title }
                .orEmpty()),
            skillIds = filters
                ?.firstOrNull { it.type == ApiLayoutConfiguration.Widget.Filter.FilterType.Skills }
                ?.skillIds
                .orEmpty()
        )
        else -> null
    }
}

/**
 * Media content is resolved only when both the path and the media id are present. A translation
 * without a title is left out through filterNotNullValues, and a null source title becomes an
 * empty string.
 */
private fun ApiCatalogSlide.toModel(
    defaultLang: String,
    sourceLang: String,
    mediaContentUrlProvider: MediaContentUrlProvider,
): CatalogSlide {
    return CatalogSlide(
        layout = layout.catalogSlideLayout(),
        hidden = hidden,
        translations = Translations(
            defaultLang = defaultLang,
            sourceLang = sourceLang,
            source = CatalogSlide.Localized(
                title = title.orEmpty(),
                mediaContent = mediaPath?.let { path -> mediaId?.let { id -> mediaContentUrlProvider.getMediaContent(path, Id(id)) } },
                url = url,
            ),
            otherTranslations = translations
                .associate { translation ->
                    translation.lang to translation.title?.let { title ->
                        CatalogSlide.Localized(
                            title = title,
                            mediaContent = translation.mediaPath?.let {
                                translation.mediaId?.let { mediaId ->
                                    mediaContentUrlProvider.getMediaContent(it, Id(mediaId))
                                }
                            },
                            url = translation.url,
                        )
                    }
                }
                .filterNotNullValues(),
        )
    )
}

/**
 * Any layout other than poster or postcard is kept as Custom with its raw string.
 */
private fun String.catalogSlideLayout() = when (this) {
    "poster" -> CatalogSlide.Layout.Poster
    "postcard" -> CatalogSlide.Layout.PostCard
    else -> CatalogSlide.Layout.Custom(this)
}
