package com.m360.mobile.attempt.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
public data class ApiAttempt(
    private val _id: String,
) {
    @Serializable
    @JsonClassDiscriminator("qtype")
    public sealed class Response {
        public abstract val _id: String
        public abstract val question: String
        /**
         * Null when the response carries no success field.
         */
        public abstract val success: Boolean?
        public abstract val poll: String?

        public companion object

        @Serializable
        @SerialName("questionSingleSelection")
        public data class SingleSelection(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: List<Int>,
        ) : Response() {
            /**
             * Declared in the body, not the constructor, so it is neither read from nor written to
             * JSON and always stays null.
             */
            override val poll: String? = null
        }

        @Serializable
        @SerialName("questionTF")
        public data class TrueFalse(
            override val _id: String,
            override val question: String,
            override val success: Boolean? = null,
            val self: Boolean,
        ) : Response() {
            override val poll: String? = null
        }

    }
}
