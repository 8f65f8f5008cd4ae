/*
 * Serializable body that encodes a collection of id strings under the key ids.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiAccountUsersBody(val ids: Collection<String>)
