/*
 * Converts cached course rows and element summary rows back into domain models. It rebuilds the
 * nested external content and duration values that storeCourse flattens into pairs of nullable
 * columns.
 */
@file:JvmName("SqlDelightCourseDaoKt")

package com.m360.mobile.database.course

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.database.attempt.DbCourseElementSummary
import com.m360.mobile.id.toId
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.Timestamp

/**
 * Elements follow elementIds order, and ids with no stored summary are dropped, so ids a, b, c
 * with summaries only for a and c give elements a then c. A null elementIds or
 * availableTranslations becomes an empty list.
 */
internal fun DbCourse.toModel(courseElementSummaries: Map<String, DbCourseElementSummary>): Course = Course(
    id = id.toId(),
    companyId = companyId.toId(),
    authorId = authorId?.toId(),

    name = name,
    description = description,
    mainMediaId = mainMediaId,

    elements = elementIds?.mapNotNull { courseElementSummaries[it]?.toModel() }.orEmpty(),

    externalContent = mapExternalContent(),

    isScorm = isScorm,
    isScormMobileFriendly = isScormMobileFriendly,
    duration = mapDuration(),

    skills = skills.map { Course.Skill(it) },

    offlinedAt = offlinedAt?.let { Timestamp(it) },

    isSocialEnabled = isSocialEnabled,

    currentLanguage = currentLanguage,
    defaultLanguage = defaultLanguage,
    availableTranslations = availableTranslations.orEmpty(),

    syncedAt = Timestamp(syncedAt),

    type = type?.let(Course.Type::valueOf),

    presentationType = Course.PresentationType.valueOf(presentationType),
    standardLearningContentMediaId = standardLearningContentMediaId,
)

/**
 * CourseElementType.valueOf throws IllegalArgumentException for a stored name the enum lacks, and
 * getCourse catches that and returns it as Failure.
 */
private fun DbCourseElementSummary.toModel(): CourseElementSummary {
    return CourseElementSummary(
        id = id.toId(),
        type = CourseElementType.valueOf(type),
        name = name,
    )
}

/**
 * Both columns must be non-null, and one without the other yields no external content.
 */
private fun DbCourse.mapExternalContent() =
    if (externalContentPlatform != null && externalContentLaunchUrl != null) {
        Course.ExternalContent(
            externalPlatform = externalContentPlatform,
            launchUrl = externalContentLaunchUrl,
        )
    } else {
        null
    }

private fun DbCourse.mapDuration() =
    if (durationValue != null && durationUnit != null) {
        // The value stored as Double by storeCourse is narrowed back to Float, and the unit name
        // must match a TrainingDuration.Unit constant or valueOf throws.
        TrainingDuration(durationValue.toFloat(), TrainingDuration.Unit.valueOf(durationUnit))
    } else {
        null
    }
