/*
 * Both calls send a GET to a relative path built from the raw user id and decode the JSON body
 * into the API models. Any throwable, from the request or from decoding, is returned as a Failure
 * instead of propagating. Success carries the value in the first type parameter of Either, and
 * Failure carries the throwable in the second.
 */
package com.m360.mobile.history.data.api

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * The learner's training history: course attempts and program sessions from the user stats, and
 * the paths the user followed.
 */
class HistoryApi(private val client: HttpClient) {

    suspend fun getUserStats(userId: Id<IUser>): Either<ApiUserStats, Throwable> = try {
        // For example, a raw id u1 requests stats/users/u1.
        Success(client.get("stats/users/${userId.raw}").body<ApiUserStats>())
    } catch (throwable: Throwable) {
        Failure(throwable)
    }

    suspend fun getUserPaths(userId: Id<IUser>): Either<List<ApiUserPath>, Throwable> = try {
        Success(client.get("stats/users/${userId.raw}/paths").body<List<ApiUserPath>>())
    } catch (throwable: Throwable) {
        Failure(throwable)
    }
}
