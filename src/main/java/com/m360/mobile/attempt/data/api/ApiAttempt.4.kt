package com.m360.mobile.attempt.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Attempt state as the API sends it; responses are polymorphic on "qtype", so an unknown qtype
 * fails decoding of the whole attempt.
 */
@Serializable
internal data class ApiAttempt(
    val _id: String,
    val lesson: String,
    val course: String,
    val user: ApiAttemptContext,
    val state: String,
    val progress: Double,
    val responses: List<Response>,
    val cursors: List<Int>,
    val tempo: Int,
) {

    // The concrete response type is chosen by the "qtype" field of the JSON object.
    @Serializable
    @JsonClassDiscriminator("qtype")
    sealed class Response {

        abstract val _id: String
        abstract val question: String
        /**
         * Null when the response has not been graded.
         */
        abstract val success: Boolean?
        abstract val poll: String?

        @Serializable
        @SerialName("questionGap")
        data class FillTheGaps(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: List<String>,
        ) : Response() {
            // Declared in the class body rather than the constructor, so it is not part of the
            // serialized form or of equals, hashCode and copy; with a private setter and no
            // assignment it always stays null.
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
            /**
             * Same as FillTheGaps: always null and left out of serialization.
             */
            override var poll: String? = null
                private set
        }
    }
}
