/*
 * Holds one course as immutable data: owner ids, localized text, media references, element
 * summaries, SCORM and external-content flags, skills and sync timestamps. The languages list is
 * derived once at construction, and the isRusticiCourse extension reads only type.
 */
package com.m360.mobile.course.core.entity

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp

data class Course(
    val id: Id<ICourse>,
    val companyId: Id<ICompany>,
    val authorId: Id<IUser>?,
    val name: String,
    val description: String,
    val mainMediaId: String?,
    val standardLearningContentMediaId: String?,
    val elements: List<CourseElementSummary>,
    val externalContent: ExternalContent?,
    val isScorm: Boolean,
    val isScormMobileFriendly: Boolean,
    val duration: TrainingDuration?,
    val skills: List<Skill>,
    val offlinedAt: Timestamp?,
    val isSocialEnabled: Boolean,
    val currentLanguage: String,
    val defaultLanguage: String,
    val availableTranslations: List<String>,
    val syncedAt: Timestamp,
    val type: Type?,
    val presentationType: PresentationType,
) {
    data class ExternalContent(
        val externalPlatform: String,
        val launchUrl: String,
    )

    data class Skill(
        val id: String,
    )

    /**
     * Default language comes first and duplicates are dropped: default "en" with translations
     * ["fr", "en"] gives ["en", "fr"]. Being a body property, it stays out of equals and hashCode.
     */
    val languages: List<String> = listOf(defaultLanguage)
        .plus(availableTranslations)
        .distinct()

    enum class Type {
        External,
        Internal,
        Scorm,
        StandardLearningContent,
    }

    enum class PresentationType {
        MultiPage,
        Slideshow,
        SinglePage,
        Unknown,
    }
}

/**
 * A null type gives false.
 */
val Course.isRusticiCourse: Boolean
    get() = type == Course.Type.StandardLearningContent
