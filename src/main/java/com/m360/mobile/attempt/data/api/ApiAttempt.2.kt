package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * A key missing from the payload falls back to its default. slcMediaId has no default, so the key
 * must be present even when its value is null.
 */
@Serializable
class ApiAttempt(
    val _id: String,
    val modifiedAt: String,
    val author: String = "",
    val contextKey: ApiAttemptContext,
    val options: ApiAttemptOptions,
    val course: String = "",
    val subsetElements: List<ElementSummary> = emptyList(),
    val slcMediaId: String?,
    val progress: Int? = null,
    val globalTime: Long? = null,
    val lastPlayedElement: String? = null,
    val responses: List<Response> = emptyList(),
    val result: Result? = null,
    val lang: String = "",
    val completedAt: String? = null,
    val scorm: Map<String, String>? = null,
    val rusticiEngine: RusticiEngine? = null,
    val trainingName: String? = null
) {

    /**
     * The constant names are lowercase so they match the JSON strings directly. An unlisted value
     * fails decoding.
     */
    enum class Result { retry, failed, wait, success }

    @Serializable
    data class ElementSummary(
        val _id: String,
        val collection: String,
        val name: String? = null
    )

    /**
     * The class is not a data class, so the string form is written by hand in declaration order.
     */
    override fun toString(): String {
        val _id = this._id
        val modifiedAt = this.modifiedAt
        val author = this.author
        val contextKey = this.contextKey
        val options = this.options
        val course = this.course
        val subsetElements = this.subsetElements
        val slcMediaId = this.slcMediaId
        val progress = this.progress
        val globalTime = this.globalTime
        val lastPlayedElement = this.lastPlayedElement
        val responses = this.responses
        val result = this.result
        val lang = this.lang
        val completedAt = this.completedAt
        val scorm = this.scorm
        val rusticiEngine = this.rusticiEngine
        val trainingName = this.trainingName
        /**
         * Every field appears, including the nested context, options, responses and SCORM map, so
         * this string can be large and carries all attempt content.
         */
        return "ApiAttempt(_id=" + _id + ", modifiedAt=" + modifiedAt + ", author=" + author + ", contextKey=" + contextKey + ", options=" + options + ", course=" + course + ", subsetElements=" + subsetElements + ", slcMediaId=" + slcMediaId + ", progress=" + progress + ", globalTime=" + globalTime + ", lastPlayedElement=" + lastPlayedElement + ", responses=" + responses + ", result=" + result + ", lang=" + lang + ", completedAt=" + completedAt + ", scorm=" + scorm + ", rusticiEngine=" + rusticiEngine + ", trainingName=" + trainingName + ")"
    }

    /**
     * Serialized using the `qtype` discriminator.
     */
    @Serializable
    @JsonClassDiscriminator("qtype")
    sealed class Response

}
