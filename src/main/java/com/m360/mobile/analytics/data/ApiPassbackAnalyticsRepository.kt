/*
 * Repository that sends events through the passback API and reshapes its result for the core
 * layer.
 */
package com.m360.mobile.analytics.data

import com.m360.mobile.analytics.core.boundary.PassbackAnalyticsRepository
import com.m360.mobile.analytics.data.api.PassbackAnalyticsApi
import com.m360.mobile.util.Either

class ApiPassbackAnalyticsRepository(private val networkSource: PassbackAnalyticsApi) :
    PassbackAnalyticsRepository {
    override suspend fun logEvent(
        name: String,
        properties: Map<String, Any>
    ): Either<Unit, Throwable> {
        // The API's success payload is discarded and replaced by Unit, so callers only learn
        // whether the call succeeded or which Throwable caused it to fail.
        return when (val either = networkSource.logEvent(name, properties)) {
            is Either.First -> Either.first(Unit)
            is Either.Second -> Either.second(either.value)
        }
    }
}
