/*
 * Converts catalog API responses into core catalog entities. Every list of trainings, whether in a
 * discover section, a catalog page or a skill, goes through mapTrainings. That function looks up
 * each author in the supplied users map and passes it to mapTraining, so callers must load the
 * users for all author ids before mapping. Filters are converted separately and need no users.
 */
package com.m360.android.catalog.data.api.mapper

import com.m360.android.catalog.core.entity.CatalogDiscover
import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.android.catalog.core.entity.CatalogList
import com.m360.android.catalog.core.entity.CatalogSkill
import com.m360.android.catalog.core.entity.CatalogTraining
import com.m360.android.catalog.data.api.entity.ApiCatalog
import com.m360.android.catalog.data.api.entity.ApiCatalogDiscover
import com.m360.android.catalog.data.api.entity.ApiCatalogFilter
import com.m360.android.catalog.data.api.entity.ApiCatalogSkill
import com.m360.android.catalog.data.api.entity.ApiTraining
import com.m360.android.catalog.data.api.entity.ApiTrainingCollectionType
import com.m360.android.core.course.data.mapper.toEntity
import com.m360.android.core.training.core.entity.Duration
import com.m360.android.core.training.core.entity.DurationUnit
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.training.mapper.DurationMapper
import com.m360.android.core.user.core.entity.User
import org.joda.time.DateTime

/**
 * Each section is mapped on its own, and syncAt records the moment of mapping rather than a server
 * time.
 */
internal fun mapCatalogDiscover(apiCatalogDiscover: ApiCatalogDiscover, users: Map<String, User>): CatalogDiscover =
    CatalogDiscover(
        newTrainings = mapTrainings(apiCatalogDiscover.newTrainings, users),
        mostViewedTrainings = mapTrainings(apiCatalogDiscover.mostViewed, users),
        toResumeTrainings = mapTrainings(apiCatalogDiscover.trainingsToResume, users),
        skills = apiCatalogDiscover.skills.map { apiTopic -> mapSkills(apiTopic, users) },
        syncAt = DateTime.now()
    )

internal fun mapCatalog(apiCatalog: ApiCatalog, users: Map<String, User>): CatalogList =
    CatalogList(
        trainings = mapTrainings(apiCatalog.results, users),
        syncAt = DateTime.now()
    )

internal fun mapTrainings(apiTrainings: List<ApiTraining>, users: Map<String, User>): List<CatalogTraining> {
    return apiTrainings.map {
        // getValue throws NoSuchElementException when an authorId is missing from users, so one
        // unknown author fails the whole list.
        mapTraining(it, users.getValue(it.authorId))
    }
}

/**
 * Course progress is used first, and program progress is used only when the first factory returns
 * null. Duration follows the same order: a courseDuration of 45 becomes 45 minutes. Otherwise
 * DurationMapper converts programDuration and programDurationType, toInt truncates its value, and
 * its unit is matched to DurationUnit by name; valueOf throws on a name that DurationUnit lacks.
 */
internal fun mapTraining(apiTraining: ApiTraining, author: User): CatalogTraining = CatalogTraining(
    id = apiTraining.id,
    trainingType = apiTraining.mapTrainingType(),
    name = apiTraining.name,
    author = author,
    skills = apiTraining.skills,
    progress = Progress.Factory.newInstance(apiTraining.courseProgress?.open) ?: Progress.Factory.newInstanceFromProgram(apiTraining.programProgress),
    duration = apiTraining.courseDuration?.let { Duration(it, DurationUnit.MINUTE) } ?: DurationMapper().map(apiTraining.programDuration, apiTraining.programDurationType)
        ?.let { Duration(it.value.toInt(), DurationUnit.valueOf(it.unit.name)) },
    isMobileFriendly = apiTraining.isMobileFriendly ?: true,
    externalContent = apiTraining.externalContent?.toEntity(),
    libraryImage = apiTraining.libraryImage
)

private fun ApiTraining.mapTrainingType(): CatalogTraining.Type = when (collection) {
    ApiTrainingCollectionType.PATHS -> CatalogTraining.Type.PATH
    ApiTrainingCollectionType.COURSES -> CatalogTraining.Type.COURSE
    ApiTrainingCollectionType.SESSIONS -> CatalogTraining.Type.PROGRAM
    // Without a collection, a start date marks a program and no start date means a course.
    null -> if (startDate == null) CatalogTraining.Type.COURSE else CatalogTraining.Type.PROGRAM
}

internal fun mapSkills(apiTopic: ApiCatalogSkill, users: Map<String, User>): CatalogSkill {
    return CatalogSkill(apiTopic.id, apiTopic.name, mapTrainings(apiTopic.trainings, users))
}

/**
 * Missing names become empty strings. A group's trainings are its courses followed by its program
 * sessions, and a missing library or catalog adds an empty list.
 */
internal fun ApiCatalogFilter.mapToCatalogFilters(): CatalogFilter = CatalogFilter(
    skills = skills.map { apiSkill -> CatalogFilter.Skill(apiSkill._id, apiSkill.name ?: "") },
    groups = groups.map { apiGroup ->
        CatalogFilter.Group(
            id = apiGroup.id,
            name = apiGroup.name ?: "",
            trainings = apiGroup.library?.catalog?.courses.orEmpty() + apiGroup.library?.catalog?.programSessions.orEmpty()
        )
    }
)
