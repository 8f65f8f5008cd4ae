/*
 * Serializable holder for a single _id string; decoding fails when it is missing.
 */
package com.m360.mobile.forum.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiBestGroupForPublishing(val _id: String)
