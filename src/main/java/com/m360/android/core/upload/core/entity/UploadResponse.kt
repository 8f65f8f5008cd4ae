package com.m360.android.core.upload.core.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Object we receive from our APIs when we ask a document upload.
 */
@JsonClass(generateAdapter = true)
data class UploadResponse(@Json(name = "_id") val id: String)
