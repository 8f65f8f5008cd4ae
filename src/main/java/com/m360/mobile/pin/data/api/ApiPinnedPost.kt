/*
 * Deserialized pinned-post response whose only field, _id, may be null.
 */
package com.m360.mobile.pin.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPinnedPost(val _id: String?)
