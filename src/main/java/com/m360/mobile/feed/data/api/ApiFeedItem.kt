/*
 * Models feed entries for kotlinx.serialization as a sealed ApiFeedItem with the subtypes Course,
 * Post and Unknown, each carrying a date. Course and Post nest their payload in a Self class.
 * ApiFeedItemSerializer decides which subtype a JSON entry becomes.
 */
package com.m360.mobile.feed.data.api

import com.m360.mobile.forum.data.api.ApiAttachment
import com.m360.mobile.forum.data.api.ApiMention
import com.m360.mobile.forum.data.api.ApiReply
import com.m360.mobile.forum.data.api.ApiTranslation
import com.m360.mobile.reactions.data.api.ApiLikes
import kotlinx.serialization.Serializable

@Serializable(with = ApiFeedItemSerializer::class)
sealed class ApiFeedItem {
    @Serializable
    data class Course(
        val date: String,
        val self: Self,
    ) : ApiFeedItem() {
        @Serializable
        data class Self(
            val _id: String,
            val author: String,
            val likes: ApiLikes? = null,
            val interactions: ApiInteractions? = null,
        ) {
            @Serializable
            data class ApiInteractions(
                val nbReactions: Int,
                val nbComments: Int,
                val authors: List<String>,
            )
        }
    }

    @Serializable
    data class Post(
        val date: String,
        val self: Self,
    ) : ApiFeedItem() {
        @Serializable
        data class Self(
            val _id: String,
            val self: String = "",
            val author: String = "",
            val replies: List<ApiReply> = emptyList(),
            val target: Target,
            val previews: List<Preview> = emptyList(),
            val likes: ApiLikes,
            val attachment: ApiAttachment? = null,
            val course: IdObject? = null,
            val mentions: List<ApiMention> = emptyList(),
            val pinnedAt: String?,
            val automatedTranslations: List<ApiTranslation> = emptyList(),
            val detectedLang: String?,
        ) {
            @Serializable
            data class Target(
                val _id: String,
                val author: String? = null,
                val name: String? = null,
                val collection: String,
                val reactions: ApiReactionsRecap? = null,
            )

            @Serializable
            data class IdObject(val _id: String)

            @Serializable
            data class Preview(
                val course: String? = null,
                val path: String? = null,
                val url: String = "",
                val title: String? = null,
                val image: String? = null,
            )
        }
    }

    @Serializable
    data class Unknown(
        val type: String = "",
        val date: String,
    ) : ApiFeedItem()
}
