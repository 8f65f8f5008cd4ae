/*
 * Fetches users over HTTP with Ktor, turning any exception thrown by a request into a failed
 * Result instead of letting it propagate.
 */
package com.m360.mobile.user.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

class KtorUserApi(private val client: HttpClient): UserApi {

    override suspend fun getUser(userId: String): Result<ApiUser> = runCatching {
        client.get<ApiUser>(path = "users/$userId")
    }

    override suspend fun getUsers(userIds: ApiUserIds): Result<Map<String, ApiUser>> = runCatching {
        // Sends the ids as a JSON POST body and decodes the reply as a map from string keys to
        // users.
        client.post<Map<String, ApiUser>>(path = "users/cache") {
            contentType(ContentType.Application.Json)
            body = userIds
        }
    }
}
