/*
 * Serializable API model of a program, holding its id and name.
 */
package com.m360.mobile.validations.validations.data.api.courses

import kotlinx.serialization.Serializable

@Serializable
data class ApiProgram(
    val _id: String,
    val name: String
)
