/*
 * Fetches feed data over a Ktor HttpClient and turns each result into an Either. Every method
 * catches any Throwable, including network and body-decoding errors, and returns it as a Failure
 * rather than throwing. Two of the calls send the device language from LocaleRepository so the
 * server can translate the content.
 */
package com.m360.mobile.feed.data.api

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody

class FeedApi(
    private val client: HttpClient,
    private val localeRepository: LocaleRepository,
) {
    suspend fun getPostFeed(postId: String): Either<ApiFeedItem, Throwable> {
        return try {
            val feedItem = client.get("feeds/post/${postId}") {
                // The language is read again on each call.
                parameter("translationLang", localeRepository.deviceLanguage)
            }.body<ApiFeedItem>()

            Success(feedItem)
        } catch (t: Throwable) {
            Failure(t)
        }
    }

    suspend fun getFeed(args: ApiGetFeedArgs): Either<ApiFeed, Throwable> {
        return try {
            // This overwrites the caller's args object in place before it is sent as the POST
            // body.
            args.translationLang = localeRepository.deviceLanguage

            val items = client.post("feeds") {
                setBody(args)
            }.body<ApiFeed>()

            Success(items)
        } catch (t: Throwable) {
            Failure(t)
        }
    }

    suspend fun getPinnedPosts(groupId: Id<IGroup>?): Either<List<ApiFeedItem.Post.Self>, Throwable> {
        return try {
            val items = client.get("feeds/pinnedPosts") {
                // When groupId is null, no groupId parameter is sent.
                groupId?.let { parameter("groupId", it.raw) }
            }.body<List<ApiFeedItem.Post.Self>>()

            Success(items)
        } catch (t: Throwable) {
            Failure(t)
        }
    }
}
