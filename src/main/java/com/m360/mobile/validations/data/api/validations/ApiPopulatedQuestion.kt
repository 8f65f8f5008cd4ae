/*
 * Serializable API record pairing a required _id with a required name string.
 */
package com.m360.mobile.validations.data.api.validations

import kotlinx.serialization.Serializable

@Serializable
data class ApiPopulatedQuestion(
    val _id: String,
    val name: String,
)
