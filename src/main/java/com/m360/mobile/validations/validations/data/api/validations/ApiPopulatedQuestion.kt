/*
 * Module-internal serializable record that pairs an _id string with a name.
 */
package com.m360.mobile.validations.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiPopulatedQuestion(
    val _id: String,
    val name: String
)
