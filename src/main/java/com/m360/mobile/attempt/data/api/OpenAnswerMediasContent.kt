/*
 * Serializable payload that holds only a list of media strings.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class OpenAnswerMediasContent(val medias: List<String>)
