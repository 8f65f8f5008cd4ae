package com.m360.mobile.program.data.api

import kotlinx.serialization.Serializable

/**
 * The public part of a program session: its id and name.
 */
@Serializable
data class ApiProgramIdWithName(
    val _id: String,
    val name: String,
)
