/*
 * Wraps the forum and mention HTTP endpoints on a shared Ktor client. Each call returns an Either:
 * Success with the decoded body, or Failure with whatever was thrown. Reads use GET with query
 * parameters and writes use POST with a serialized body. Calls that fetch post content also send
 * the device language so the server can translate it.
 */
package com.m360.mobile.forum.data.api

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

class ForumApi(
    private val client: HttpClient,
    private val localeRepository: LocaleRepository,
) {

    suspend fun getBestGroupForPublishing(): Either<ApiBestGroupForPublishing, Throwable> = try {
        Success(client.get("groups/bestGroupForPublishing").body<ApiBestGroupForPublishing>())
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getForum(
        collectionId: String,
        collection: ApiPostCollectionType,
        pathSessionId: String?,
    ): Either<ApiForum, Throwable> = try {
        Success(
            client.get("forum/${collection.name}/$collectionId") {
                // The device language is read again on every request, so a locale change takes
                // effect on the next call without rebuilding this class.
                parameter("translationLang", localeRepository.deviceLanguage)
                // Ktor's parameter skips null values, so when pathSessionId is null the
                // pathSession key is left out of the query entirely.
                parameter("pathSession", pathSessionId)
            }.body<ApiForum>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getPost(
        postId: String,
    ): Either<ApiPost, Throwable> = try {
        Success(
            client.get("forum/post/$postId") {
                parameter("translationLang", localeRepository.deviceLanguage)
            }.body<ApiPost>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun post(
        args: ApiPostArgs,
    ): Either<ApiReplyResponse, Throwable> = try {
        Success(
            client.post("forum/post") {
                // The args object is serialized as the request body; post and reply both decode
                // the same ApiReplyResponse type.
                setBody(args)
            }.body<ApiReplyResponse>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun reply(
        postId: String,
        args: ApiReplyArgs,
    ): Either<ApiReplyResponse, Throwable> = try {
        Success(
            client.post("forum/post/$postId/reply") {
                setBody(args)
            }.body<ApiReplyResponse>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getSuggestions(
        string: String,
        targetId: String,
        targetCollection: ApiPostCollectionType,
        course: String?,
    ): Either<List<ApiSuggestion>, Throwable> = try {
        Success(
            client.get("mentions/suggestions") {
                parameter("string", string)
                parameter("targetId", targetId)
                // The enum's constant name is sent exactly as declared, including its case.
                parameter("targetCollection", targetCollection.name)
                // A null course leaves out courseId altogether rather than sending an empty value.
                parameter("courseId", course)
            }.body<List<ApiSuggestion>>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    suspend fun getBetterGroup(
        currentBestGroup: String?,
        updateBestGroup: Boolean,
        users: List<String>,
        groups: List<String>,
        pathSessionId: String?,
        targetId: String?,
        targetCollection: ApiPostCollectionType,
    ): Either<ApiBetterGroupResponse, Throwable> = try {
        Success(
            client.get("mentions/bestGroup") {
                parameter("bestGroup", currentBestGroup)
                // The Boolean is sent as its string form, "true" or "false".
                parameter("lookForBetterGroup", updateBestGroup)
                parameter("pathSessionId", pathSessionId)
                parameter("targetId", targetId)
                parameter("targetCollection", targetCollection.name)
                // Each entry is appended under the same repeated key, so users ["a","b"] gives
                // users[]=a&users[]=b; an empty list adds no key.
                users.forEach { user ->
                    parameter("users[]", user)
                }
                groups.forEach { group ->
                    parameter("groups[]", group)
                }
            }.body<ApiBetterGroupResponse>()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

}
