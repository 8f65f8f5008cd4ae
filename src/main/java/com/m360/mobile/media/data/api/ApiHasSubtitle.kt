/*
 * Serializable model holding one flag that says whether a subtitle exists.
 */
package com.m360.mobile.media.data.api

import kotlinx.serialization.Serializable

@Serializable
class ApiHasSubtitle(
    val hasSubtitle: Boolean
)
