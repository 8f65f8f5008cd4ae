/*
 * JSON request body holding a collection of ids under the key ids.
 */
package com.m360.android.core.utils.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdListArguments(@Json(name = "ids") val ids: Collection<String>)
