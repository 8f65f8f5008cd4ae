/*
 * Declares the contract for registering a push token with the backend.
 */
package com.m360.mobile.pushnotifications.core.repository

import com.m360.mobile.util.Either

interface PushNotificationsRepository {

    suspend fun sendBatchApiKey(apiKey: String): Either<Any, Throwable>

}
