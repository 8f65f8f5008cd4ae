/*
 * Module-internal serializable record that pairs a skill's _id with its name.
 */
package com.m360.mobile.validations.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiSkill(
    val _id: String,
    val name: String
)
