package com.m360.mobile.course.data

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.course.core.entity.CourseTitle
import com.m360.mobile.course.core.entity.ImportJob
import com.m360.mobile.course.data.api.ApiCourse
import com.m360.mobile.course.data.api.ApiCourseExternalContent
import com.m360.mobile.course.data.api.ApiCourseName
import com.m360.mobile.course.data.api.ApiCourseStats
import com.m360.mobile.course.data.api.ApiImportJob
import com.m360.mobile.course.data.api.toCourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.reportFailure

/**
 * Not used by any mapping here.
 */
private const val GET_COURSE_BATCH_SIZE = 10

internal fun ApiCourse.toModel(currentContentLanguage: String) = Course(
    id = Id(_id),
    companyId = company._id.toId(),
    authorId = author?.toId(),
    name = name,
    description = description.orEmpty(),
    mainMedia = mainMedia,
    slcMediaId = slcMediaId,
    elements = elements.mapNotNull { it.toModel() },
    externalContent = externalContent?.toModel(),
    isScorm = scorm != null,
    isMobileFriendly = when {
        // SCORM and standard learning content count as mobile friendly only when the flag says so;
        // a missing flag means false, while every other type counts as mobile friendly.
        scorm != null -> mobileFriendly ?: false
        type == ApiCourse.Type.standardLearningContent -> mobileFriendly ?: false
        else -> true
    },
    duration = courseDuration?.let { TrainingDuration(it, TrainingDuration.Unit.MINUTE) },
    skills = skills.orEmpty().map { it.toModel() },
    offlinedAt = offlinedAt?.let { Timestamp.fromIso8601String(it) },
    socialActivityEnabled = !socialDiscussionDisabled,
    currentLanguage = getCurrentLanguage(currentContentLanguage),
    originalLanguage = defaultLang ?: currentContentLanguage,
    availableLanguages = listOfNotNull(sourceLang) + translationsLangs.orEmpty()
        .filter { it.published }
        .map { it.lang },
    offlinedUpdatedAt = Timestamp.now(),
    type = type?.mapToType(),
    presentationType = presentationType?.mapToPresentationType() ?: Course.PresentationType.Unknown
)

fun ApiCourseExternalContent.toModel() = Course.ExternalContent(
    platform = externalPlatform,
    mobileUrl = mobileLaunchUrl ?: launchUrl,
)

private fun ApiCourse.ElementSummary.toModel(): CourseElementSummary? {
    // A summary whose id or collection cannot be converted is reported and dropped, so one bad
    // element does not fail the whole course.
    val result = try {
        Success(
            CourseElementSummary(
                id = _id.toId(),
                type = collection.toCourseElementType(),
                name = name
            )
        )
    } catch (e: Throwable) {
        Failure(e)
    }
    return result.reportFailure().getOrNull()
}

private fun ApiCourseStats.toModel() = CourseStats(
    success = success,
    views = views,
    medianTime = medianTime,
)

private fun ApiCourse.Skill.toModel() =
    Course.Skill(_id)

/**
 * Keeps the selected language when it is the default, the source or a published translation;
 * otherwise uses the default, or an empty string when no default is set.
 */
private fun ApiCourse.getCurrentLanguage(selected: String): String {
    if (defaultLang == selected || sourceLang == selected) return selected

    translationsLangs.orEmpty().forEach {
        if (it.published && it.lang == selected) return selected
    }

    return defaultLang.orEmpty()
}

private fun ApiCourseName.toModel() =
    CourseTitle(Id(_id), name)

private fun ApiCourse.Type.mapToType(): Course.Type =
    when (this) {
        ApiCourse.Type.external -> Course.Type.External
        ApiCourse.Type.`internal` -> Course.Type.Internal
        ApiCourse.Type.scorm -> Course.Type.Scorm
        ApiCourse.Type.standardLearningContent -> Course.Type.StandardLearningContent
    }

private fun ApiCourse.PresentationType.mapToPresentationType(): Course.PresentationType =
    when (this) {
        ApiCourse.PresentationType.multiPage -> Course.PresentationType.MultiPage
        ApiCourse.PresentationType.slideshow -> Course.PresentationType.Slideshow
        ApiCourse.PresentationType.singlePage -> Course.PresentationType.SinglePage
    }

/**
 * A missing status maps to a null status rather than failing.
 */
internal fun ApiImportJob.mapToImportJob(): ImportJob =
    ImportJob(status = status?.mapToStatus())

private fun ApiImportJob.Status.mapToStatus(): ImportJob.Status =
    when (this) {
        ApiImportJob.Status.COMPLETE -> ImportJob.Status.Complete
        ApiImportJob.Status.ERROR -> ImportJob.Status.Error
        ApiImportJob.Status.RUNNING -> ImportJob.Status.Running
        ApiImportJob.Status.TIMEOUT -> ImportJob.Status.Timeout
    }
