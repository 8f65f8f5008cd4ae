/*
 * Serializable request body that carries a set of user ids.
 */
package com.m360.mobile.user.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiUserIds(val ids: Set<String>)
