/*
 * Holds one forum reply for kotlinx.serialization decoding; missing mentions or attachment become
 * null, and missing translations become an empty list.
 */
package com.m360.mobile.forum.data.api

import com.m360.mobile.reactions.data.api.ApiLikes
import kotlinx.serialization.Serializable

/**
 * detectedLang has no default, so default Json settings reject input that lacks that key, though
 * an explicit null is accepted.
 */
@Serializable
data class ApiReply(
   val _id: String,
   val author: String,
   val self: String,
   val company: String,
   val modifiedAt: String,
   val mentions: List<ApiMention>? = null,
   val attachment: ApiAttachment? = null,
   val likes: ApiLikes,
   val automatedTranslations: List<ApiTranslation> = emptyList(),
   val detectedLang: String?
)
