package com.m360.mobile.attempt.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
data class ApiAttempt(
    private val _id: String,
) {
    /**
     * The "qtype" field in the JSON picks the subclass by its SerialName. An unknown qtype fails
     * decoding.
     */
    @Serializable
    @JsonClassDiscriminator("qtype")
    sealed class Response {
        abstract val _id: String
        abstract val question: String?
        abstract val poll: String?
        abstract val success: Boolean?

        @Serializable
        @SerialName("questionPollOpen")
        data class PollOpen(
            override val _id: String,
            override val poll: String,
            override val success: Boolean? = null,
            val self: OpenAnswer,
        ) : Response() {
            // Only the poll is known for this type, so the question stays null. The private setter
            // keeps it out of the constructor while still overriding the abstract property.
            override var question: String? = null
                private set
        }

        @Serializable
        @SerialName("questionScreencastDemo")
        data class Screencast(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: OpenAnswer,
        ) : Response() {
            /**
             * A screencast carries no poll, so this stays null and cannot be set from outside.
             */
            override var poll: String? = null
                private set
        }
    }
}
