package com.m360.mobile.program.data.api

import kotlinx.serialization.Serializable

/**
 * Body of the batch program calls: the ids to look up.
 */
@Serializable
data class ApiProgramIds(
    val ids: Set<String>,
)
