/*
 * Serializable payload that pairs one text string with a list of media strings.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class OpenAnswerTextAndMediasContent(
    val text: String,
    val medias: List<String>,
)
