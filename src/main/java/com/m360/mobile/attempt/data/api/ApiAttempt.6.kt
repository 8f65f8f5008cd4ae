package com.m360.mobile.attempt.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
class ApiAttempt(private val _id: String) {

    @Serializable
    @JsonClassDiscriminator("qtype")
    sealed class Response {
        abstract val _id: String
        abstract val question: String
        abstract val success: Boolean?
        abstract val poll: String?

        @Serializable
        data class OpenAnswer(
            val text: String? = null,
            val medias: List<String> = emptyList(),
        )

        /**
         * Decoded when "qtype" is "questionOrder".
         */
        @Serializable
        @SerialName("questionOrder")
        data class Order(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: List<Int>,
        ) : Response() {
            // Declared as a body property, so it is set after construction and left out of the
            // generated constructor; kotlinx.serialization still reads and writes it because it
            // has a backing field.
            override var poll: String? = null
        }
    }
}
