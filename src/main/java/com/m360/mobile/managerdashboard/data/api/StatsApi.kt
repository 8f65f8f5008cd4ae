/*
 * Wraps an HttpClient so that four statistics calls return an Either instead of throwing. Each
 * method sends one request to a relative path, decodes the body into the expected type and wraps
 * it in Success. Any Throwable raised while sending or decoding is returned as Failure. The
 * methods share only the client and need no call order.
 */
package com.m360.mobile.managerdashboard.data.api

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

public class StatsApi(
    private val client: HttpClient
) {
    public suspend fun subordinates(
        userId: String
    ): Either<List<ApiSubordinates>, Throwable> {
        // Decoding runs inside the try, so a body that does not match List<ApiSubordinates> also
        // ends as Failure.
        return try {
            val response = this.client.request {
                url("stats/subordinates/teamWithSubordinateIds/${userId}")
                method = HttpMethod.Get
            }.body<List<ApiSubordinates>>()

            Success(response)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    public suspend fun trainingStats(
        query: ApiTrainingStatsQuery
    ): Either<ApiTrainingStats, Throwable> {
        return try {
            val response = this.client.request {
                url("stats/subordinates/trainingStats")
                // The query object is sent as the POST body, and its encoding is left to the
                // client.
                setBody(query)
                method = HttpMethod.Post
            }.body<ApiTrainingStats>()

            Success(response)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    public suspend fun pathTrainingStats(
        pathId: String,
        query: ApiPathTrainingStatsQuery
    ): Either<List<ApiPathTrainingStats>, Throwable> {
        return try {
            val response = this.client.request {
                // pathId goes into the path as given, while the filters travel in the body.
                url("stats/subordinates/paths/${pathId}")
                setBody(query)
                method = HttpMethod.Post
            }.body<List<ApiPathTrainingStats>>()

            Success(response)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    public suspend fun sendReminders(
        query: ApiSendRemindersQuery
    ): Either<Unit, Throwable> {
        return try {
            // The response body is never read, so success means only that the request returned
            // without throwing.
            this.client.request {
                url("stats/reminders/mail")
                setBody(query)
                method = HttpMethod.Post
            }

            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
