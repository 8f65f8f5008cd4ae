/*
 * Models answers recorded offline as a serializable sealed hierarchy: every subclass shares
 * question, poll, date and responseTime and adds a typed `self` payload (text with media,
 * integers, a boolean, strings or a coordinate map). Because the base class is sealed and
 * serializable, kotlinx.serialization encodes a class discriminator so each payload decodes back
 * into its own subclass.
 */
package com.m360.mobile.offline.data.api

import kotlinx.serialization.Serializable

@Serializable
sealed class ApiOfflineAnswer {
    /**
     * Nullable here, but Bool, StringList and Coordinate narrow it to a non-null String.
     */
    abstract val question: String?
    abstract val poll: String?
    abstract val date: String
    abstract val responseTime: Long

    @Serializable
    data class MediaOrText(
        override val question: String?,
        override val poll: String?,
        override val date: String,
        val self: Self,
        override val responseTime: Long
    ) : ApiOfflineAnswer() {
        @Serializable
        data class Self(
            val text: String?,
            val medias: List<String>
        )
    }

    @Serializable
    data class IntList(
        override val question: String?,
        override val poll: String?,
        override val date: String,
        val self: List<Int>,
        override val responseTime: Long
    ) : ApiOfflineAnswer()

    @Serializable
    data class Bool(
        override val question: String,
        override val date: String,
        val self: Boolean,
        override val responseTime: Long,
        override val poll: String? = null
    ) : ApiOfflineAnswer()

    @Serializable
    data class StringList(
        override val question: String,
        override val date: String,
        val self: List<String>,
        override val responseTime: Long,
        override val poll: String? = null
    ) : ApiOfflineAnswer()

    @Serializable
    data class Coordinate(
        override val question: String,
        override val date: String,
        val self: Map<String, Double>,
        override val responseTime: Long,
        override val poll: String? = null
    ) : ApiOfflineAnswer() {
        /**
         * Packs the two values into a map under the keys "x" and "y", so x = 1.5 and y = 2.0 give
         * {"x": 1.5, "y": 2.0}. poll stays null.
         */
        constructor(
            question: String,
            date: String,
            x: Double,
            y: Double,
            responseTime: Long
        ) : this(question, date, mapOf("x" to x, "y" to y), responseTime)
    }
}
