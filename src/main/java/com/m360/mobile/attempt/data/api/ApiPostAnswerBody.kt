/*
 * Request bodies for posting an answer to an attempt, with one serializable subclass per question
 * kind that pairs the attempt value with a "self" field typed for that kind's answer. Because the
 * class is sealed, a `when` over it can be exhaustive, and serializing through the base type makes
 * kotlinx.serialization add a class discriminator.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
internal sealed class ApiPostAnswerBody {
    /**
     * Every subclass overrides this, so callers can read it without knowing the kind.
     */
    abstract val attempt: String

    @Serializable
    data class MultipleChoices(
        override val attempt: String,
        val self: List<Int>
    ) : ApiPostAnswerBody()

    @Serializable
    data class TrueFalse(
        override val attempt: String,
        val self: Boolean
    ) : ApiPostAnswerBody()

    @Serializable
    data class FillTheGaps(
        override val attempt: String,
        val self: List<String>
    ) : ApiPostAnswerBody()

    @Serializable
    data class Linker(
        override val attempt: String,
        val self: List<Int>
    ) : ApiPostAnswerBody()

    @Serializable
    data class Order(
        override val attempt: String,
        val self: List<Int>
    ) : ApiPostAnswerBody()

    @Serializable
    data class Open(
        override val attempt: String,
        val self: OpenAnswerTextAndMediasContent
    ) : ApiPostAnswerBody()

    @Serializable
    data class Screencast(
        override val attempt: String,
        val self: OpenAnswerMediasContent
    ) : ApiPostAnswerBody()

    @Serializable
    data class VideoPitch(
        override val attempt: String,
        val self: OpenAnswerMediasContent
    ) : ApiPostAnswerBody()

    /**
     * Unlike every other kind, this one has no self field, so its body holds only the attempt.
     */
    @Serializable
    data class Bongo(
        override val attempt: String,
    ) : ApiPostAnswerBody()

    @Serializable
    data class Area(
        override val attempt: String,
        val self: Point
    ) : ApiPostAnswerBody() {
        /**
         * Coordinates are strings, so they serialize as JSON strings, not numbers.
         */
        @Serializable
        data class Point(
            val x: String,
            val y: String
        )
    }
}
