/*
 * A kotlinx.serialization model with two required strings, _id and name, so decoding fails if
 * either is missing.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
public data class ApiSkill(
    val _id: String,
    val name: String,
)
