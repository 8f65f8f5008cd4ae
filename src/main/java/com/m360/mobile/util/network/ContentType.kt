/*
 * Picks a content type from the path's extension, defaulting to multipart wildcard.
 */
package com.m360.mobile.util.network

import io.ktor.http.ContentType
import io.ktor.http.fromFilePath

internal fun contentTypeFromFilePath(path: String): ContentType =
    ContentType.fromFilePath(path).firstOrNull() ?: ContentType.MultiPart.Any
