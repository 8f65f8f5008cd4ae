/*
 * Decodes a payload pairing step accessibility entries with optional requirements, each naming a
 * course or path by id with an optional result.
 */
package com.m360.mobile.path.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPathRequirementsAndSteps(
    val requirements: List<ApiPathRequirements>? = null,
    val steps: List<ApiPathStepAccessibility>,
) {
    @Serializable
    data class ApiPathRequirements(
        val requirement: ApiPathRequirement,
        val result: Result? = null,
    )

    @Serializable
    data class ApiPathRequirement(
        val _id: String,
        val type: Type,
    )

    /**
     * Constant names are the serialized strings, so renaming them changes the accepted values.
     */
    enum class Result {
        retake, successful, unsuccessful
    }

    enum class Type {
        course, path
    }
}
