package com.m360.mobile.attempt.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
class ApiAttempt(private val _id: String) {

    /**
     * The JSON field "qtype" picks the subclass by its SerialName, so "questionVideoPitch" decodes
     * to VideoPitch; any other qtype value fails decoding.
     */
    @Serializable
    @JsonClassDiscriminator("qtype")
    sealed class Response {

        abstract val _id: String
        abstract val question: String
        /**
         * Nullable; VideoPitch defaults it to null when the field is absent.
         */
        abstract val success: Boolean?
        abstract val poll: String?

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

    /**
     * Constant names are lowercase, and renaming one changes its name string.
     */
    enum class Result {
        retry, failed, wait, success
    }

    @Serializable
    data class RusticiEngine(
        val registrationId: String
    )

}
