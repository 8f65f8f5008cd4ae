package com.m360.mobile.attempt.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
class ApiAttempt(
    private val _id: String,
) {

    /**
     * Polymorphic JSON picks the subclass by the "qtype" field, so "questionArea" decodes to Area.
     */
    @Serializable
    @JsonClassDiscriminator(discriminator = "qtype")
    sealed class Response {
        abstract val _id: String
        /**
         * Null when no result is given; Area defaults it to null.
         */
        abstract val success: Boolean?
        abstract val question: String
        abstract val poll: String?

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
                // Keeps poll read-only for callers while still letting the serializer set it,
                // since a body property with a backing field is serialized like a constructor one.
                private set

            @Serializable
            data class Point(val x: Float, val y: Float)
        }
    }
}
