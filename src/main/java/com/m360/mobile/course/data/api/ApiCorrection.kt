/*
 * Serializable correction payload whose fields are all optional, so one type can carry a boolean
 * answer, index lists, gaps, a linker or order list, or areas.
 */
package com.m360.mobile.course.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCorrection(
    var success: Boolean? = null,
    val correction: String? = null,
    val answer: Boolean? = null,
    val answers: List<Int>? = null,
    val gaps: List<Gap>? = null,
    @Serializable(with = LinkerOrOrderCorrectionSerializer::class)
    val list: LinkerOrOrder? = null,
    val areas: List<AreaRect>? = null
) {
    @Serializable
    data class Gap(
        val text: String? = null,
        val alternativeSolutions: List<String> = emptyList()
    )

    data class LinkerOrOrder(
        val linker: List<Int>? = null,
        val order: List<OrderItem>? = null
    )

    @Serializable
    data class OrderItem(
        val label: String,
        val index: Int
    )

    /**
     * A rectangle given by its origin and size.
     */
    @Serializable
    data class AreaRect(
        val x: Float,
        val y: Float,
        val width: Float,
        val height: Float
    )
}
