/*
 * Describes the JSON shape of one attempt as exchanged with the API, encoded and decoded through
 * kotlinx.serialization. ApiAttempt holds the attempt-level fields and nested lists of
 * ElementSummary and Response values. Each Response subclass is chosen by a "qtype" discriminator
 * and carries the learner's answer in a type-specific self field. Constructor parameters that have
 * defaults may be absent from the JSON, while _id, modifiedAt, contextKey and options must always
 * be present.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Nullable fields defaulting to null and lists defaulting to empty let a sparse payload decode.
 * slcMediaId has no default, so its key must appear in the JSON even when its value is null.
 */
@Serializable
internal data class ApiAttempt(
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
    val trainingName: String? = null,
) {
    /**
     * The constant names are the exact strings matched in the JSON, so renaming a constant changes
     * the value on the wire.
     */
    enum class Result {
        retry, failed, wait, success
    }

    /**
     * Only name may be missing; _id and collection are required keys.
     */
    @Serializable
    data class ElementSummary(
        val _id: String,
        val collection: String,
        val name: String? = null
    )

    @Serializable
    data class RusticiEngine(
        val registrationId: String
    )

    /**
     * A "qtype" key names the subclass by its SerialName. For example,
     * {"qtype":"questionTF","_id":"a","question":"q","self":true} decodes to TrueFalse with
     * success and poll null. No subclass declares qtype as a property, so adding a response type
     * needs a new subclass with its own SerialName.
     */
    @Serializable
    @JsonClassDiscriminator("qtype")
    sealed class Response {
        abstract val _id: String
        /**
         * Both question and poll are nullable here. Poll subclasses take poll in their constructor
         * and keep question in their body, while the others do the reverse.
         */
        abstract val question: String?
        abstract val success: Boolean?
        abstract val poll: String?

        @Serializable
        data class OpenAnswer(
            val text: String? = null,
            val medias: List<String> = emptyList(),
        )

        /**
         * self is a single Point of two Float coordinates rather than a list.
         */
        @Serializable
        @SerialName("questionArea")
        data class Area(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: Point,
        ) : Response() {
            // Only filled in by deserialization; not part of equals/hashCode/copy.
            override var poll: String? = null
                private set

            @Serializable
            data class Point(val x: Float, val y: Float)
        }

        /**
         * self holds String entries, unlike the Int lists used by Linker, MultipleChoices, Order
         * and SingleSelection.
         */
        @Serializable
        @SerialName("questionGap")
        data class FillTheGaps(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: List<String>,
        ) : Response() {
            override var poll: String? = null
                private set
        }

        @Serializable
        @SerialName("questionLinker")
        data class Linker(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: List<Int>,
        ) : Response() {
            override var poll: String? = null
                private set
        }

        @Serializable
        @SerialName("questionMC")
        data class MultipleChoices(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: List<Int>,
        ) : Response() {
            // Serialized, but kept out of equals, hashCode, toString and copy.
            override var poll: String? = null
                private set
        }

        @Serializable
        @SerialName("questionOpen")
        data class Open(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: OpenAnswer,
        ) : Response() {
            // Serialized, but kept out of equals, hashCode, toString and copy.
            override var poll: String? = null
                private set
        }

        @Serializable
        @SerialName("questionOrder")
        data class Order(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: List<Int>,
        ) : Response() {
            override var poll: String? = null
        }

        /**
         * The constructor takes poll instead of question, so poll is a required key for this type
         * and question becomes the body property.
         */
        @Serializable
        @SerialName("questionPollMC")
        data class PollMultipleChoices(
            override val _id: String,
            override val poll: String,
            override val success: Boolean? = null,
            val self: List<Int>,
        ) : Response() {
            // Only filled in by deserialization; not part of equals, hashCode, toString or copy.
            override var question: String? = null
                private set
        }

        /**
         * Same split as PollMultipleChoices, but self is an OpenAnswer whose text may be missing
         * and whose medias list defaults to empty.
         */
        @Serializable
        @SerialName("questionPollOpen")
        data class PollOpen(
            override val _id: String,
            override val poll: String,
            override val success: Boolean? = null,
            val self: OpenAnswer,
        ) : Response() {
            override var question: String? = null
                private set
        }

        /**
         * Open, Screencast and VideoPitch all take an OpenAnswer as self, so a change to
         * OpenAnswer affects all three decodings.
         */
        @Serializable
        @SerialName("questionScreencastDemo")
        data class Screencast(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: OpenAnswer,
        ) : Response() {
            override var poll: String? = null
                private set
        }

        @Serializable
        @SerialName("questionSingleSelection")
        data class SingleSelection(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: List<Int>,
        ) : Response() {
            /**
             * Declared as val here, so unlike the var overrides in the other subclasses it cannot
             * be reassigned after construction.
             */
            override val poll: String? = null
        }

        /**
         * self is a plain Boolean and has no default, so it must be present in the JSON.
         */
        @Serializable
        @SerialName("questionTF")
        data class TrueFalse(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: Boolean,
        ) : Response() {
            override val poll: String? = null
        }

        @Serializable
        @SerialName("questionVideoPitch")
        data class VideoPitch(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: OpenAnswer
        ) : Response() {
            // Serialized, but kept out of copy/equals/hashCode/toString.
            override var poll: String? = null
        }
    }
}
