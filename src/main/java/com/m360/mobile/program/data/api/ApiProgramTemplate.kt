/*
 * Serializable program template; both duration fields default to null, so data without those keys
 * still decodes.
 */
package com.m360.mobile.program.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiProgramTemplate(
    val _id: String,
    val name: String,
    val author: String?,
    val company: String,
    val programDuration: Int? = null,
    val programDurationType: DurationType? = null,
) {
    /**
     * Values are serialized as these exact lowercase names.
     */
    enum class DurationType { month, week, day, hour, minute }
}
