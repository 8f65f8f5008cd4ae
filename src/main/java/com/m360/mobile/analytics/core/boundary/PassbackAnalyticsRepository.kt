/*
 * Contract for sending one named event, returning Unit on success or the Throwable.
 */
package com.m360.mobile.analytics.core.boundary

import com.m360.mobile.util.Either

interface PassbackAnalyticsRepository {
    suspend fun logEvent(name: String, properties: Map<String, Any>): Either<Unit, Throwable>
}
