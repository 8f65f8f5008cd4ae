/*
 * Serializable request body that GroupApi sends, holding the requested group ids.
 */
package com.m360.mobile.group.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class GroupCacheArgument(val ids: List<String>)
