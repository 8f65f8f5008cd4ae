/*
 * Fetches one user's achievements with a GET request on a path built from the user id, then
 * decodes the response body into ApiAchievements.
 */
package com.m360.mobile.achievements.data.api

import com.m360.mobile.achievements.data.api.entity.ApiAchievements
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class AchievementsApi(private val client: HttpClient) {
    suspend fun getAchievements(userId: String): ApiAchievements =
        client.get("achievements/userPaths/$userId").body()
}
