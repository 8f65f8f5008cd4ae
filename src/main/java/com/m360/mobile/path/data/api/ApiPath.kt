/*
 * Describes the JSON form of a path for kotlinx.serialization: path metadata, an ordered list of
 * steps, an optional duration and per-language translations. Each step gives its kind through
 * Type, id fields for the entity it points at, and optional options and a relative date.
 * RelativeDate is reused for step timing, availability and self-registration delay. Properties
 * with defaults may be missing from the payload, while those without defaults must be present.
 */
package com.m360.mobile.path.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPath(
    val _id: String,
    val company: String,
    val author: String,
    val description: String? = null,
    val libraryImage: String? = null,
    val imagePath: String? = null,
    val uploadedImage: String? = null,
    val linear: Boolean,
    val name: String,
    val steps: List<Step>,
    val duration: Duration? = null,
    val mandatoryReplay: Boolean,
    val certificateOutlineId: String? = null,
    val sourceLang: String,
    val defaultLang: String,
    val translations: List<Translation> = listOf(),
    val translationsLangs: List<TranslationLang> = listOf(),
) {
    /**
     * Every property has a default, so an empty JSON object decodes to a Step with null type,
     * empty id strings and optional set to false.
     */
    @Serializable
    data class Step(
        val type: Type? = null,
        val pathId: String = "",
        val courseId: String = "",
        val programTemplateId: String = "",
        val classroomId: String = "",
        val assessmentId: String = "",
        val name: String = "",
        val description: String? = null,
        val author: String? = null,
        val optional: Boolean = false,
        val options: Options? = null,
        val relativeDate: RelativeDate? = null,
    ) {
        /**
         * Constants are matched by their exact lowercase names, so renaming one changes the JSON
         * value it accepts.
         */
        enum class Type {
            course,
            path,
            programTemplate,
            classroom,
            assessment,
            email
        }

        /**
         * availability, minScore and selfRegistration have no defaults, so with default Json
         * settings their keys must appear, even when null.
         */
        @Serializable
        data class Options(
            val availability: Availability?,
            val minScore: Double?,
            val isAutoRegistrationEnabled: Boolean = false,
            val selfRegistration: SelfRegistrationOptions?,
            val minTime: Int? = null,
            val maxTime: Int? = null,
        ) {
            @Serializable
            data class Availability(
                val mode: Mode? = null,
                val relativeDate: RelativeDate,
            ) {
                enum class Mode {
                    afterEnrollmentDate, afterSessionStartDate
                }
            }

            @Serializable
            data class SelfRegistrationOptions(
                val enabled: Boolean,
                val delay: RelativeDate? = null,
            )
        }

        @Serializable
        data class RelativeDate(
            val value: Double,
            val unit: Unit? = null,
        ) {
            enum class Unit {day, week, month}
        }
    }

    @Serializable
    data class Duration(
        val value: Float,
        val unit: Unit? = null,
    ) {
        enum class Unit { month, week, day, hour, minute }
    }

    /**
     * name is nullable but has no default, so its key is still required.
     */
    @Serializable
    data class Translation(
        val lang: String,
        val name: String?,
        val description: String? = null,
    )

    @Serializable
    data class TranslationLang(
        val lang: String,
        val published: Boolean,
    )
}
