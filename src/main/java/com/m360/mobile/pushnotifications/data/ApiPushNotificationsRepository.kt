/*
 * Implements the repository by handing the key straight to the HTTP API, adding no caching or
 * mapping, so the API's Success or Failure result reaches callers unchanged.
 */
package com.m360.mobile.pushnotifications.data

import com.m360.mobile.pushnotifications.core.repository.PushNotificationsRepository
import com.m360.mobile.pushnotifications.data.api.PushNotificationsApi
import com.m360.mobile.util.Either

class ApiPushNotificationsRepository(
    private val api: PushNotificationsApi
) : PushNotificationsRepository {

    override suspend fun sendBatchApiKey(
        apiKey: String
    ): Either<Any, Throwable> {
        return api.sendBatchApiKey(apiKey = apiKey)
    }

}
