package com.m360.mobile.attempt.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * score and success default to null, so they may be absent from the payload; the other fields are
 * required.
 */
@Serializable
internal class ApiAttempt(
    private val _id: String,
    private val poll: String,
    private val score: Float? = null,
    private val success: Boolean? = null,
    private val responses: List<Response>,
    private val autoEvaluated: Boolean,
    private val finished: Boolean,
) {
    @Suppress("ConstructorParameterNaming")
    @Serializable
    @JsonClassDiscriminator("qtype")
    sealed class Response {

        abstract val _id: String
        abstract val poll: String
        abstract val success: Boolean?
        abstract val question: String?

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
                // Private setter keeps question read-only outside this class.
                private set
        }

    }
}
