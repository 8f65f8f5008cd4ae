/*
 * Describes the JSON shape of a course for decoding with kotlinx.serialization. Nested classes
 * model the company, elements, SCORM summary, skills and translations, while two enums limit the
 * type and presentation values. Properties with defaults can be left out of the input.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCourse(
    val _id: String,
    val name: String,
    val description: String?,
    val author: String?,
    val company: Company,
    val elements: List<ElementSummary>,
    val externalContent: ApiCourseExternalContent?,
    val mainMedia: String?,
    val slcMediaId: String?,
    val scorm: ScormSummary?,
    val mobileFriendly: Boolean?,
    val sourceLang: String?,
    val defaultLang: String?,
    val translationsLangs: List<TranslationsLang>?,
    val courseDuration: Int?,
    val skills: List<Skill>?,

    val socialDiscussionDisabled: Boolean = false,

    val offlinedAt: String? = null,

    val type: Type?,

    val presentationType: PresentationType? = null,
) {
    /**
     * Constant names are matched against the JSON strings exactly as written, so renaming one
     * changes which value decodes.
     */
    enum class Type {
        external,
        internal,
        scorm,
        standardLearningContent,
    }

    enum class PresentationType {
        multiPage,
        slideshow,
        singlePage,
    }

    /**
     * When the published key is absent, it decodes as false.
     */
    @Serializable
    data class TranslationsLang(
        val lang: String,
        val published: Boolean = false,
    )

    @Serializable
    data class Skill(
        val _id: String,
    )

    @Serializable
    data class Company(
        val _id: String,
    )

    /**
     * collection stays a plain string, so any value decodes.
     */
    @Serializable
    data class ElementSummary(
        val _id: String,
        val collection: String,
        val name: String?,
    )

    @Serializable
    data class ScormSummary(
        val title: String?,
        val version: String?,
    )
}
