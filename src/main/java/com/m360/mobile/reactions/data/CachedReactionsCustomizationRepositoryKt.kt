/*
 * Converts CustomReactions to and from the JSON cache string, using SerializableCustomReactions as
 * the stored form. That form adds an updatedAt time in milliseconds. storeForCache stamps the
 * current time on every write, and decodeCustomReactions rejects entries whose stamp is not fresh
 * enough for the caller's Duration. Both conversions copy the six media id fields one to one.
 */
@file:JvmName("CachedReactionsCustomizationRepositoryKt")

package com.m360.mobile.reactions.data

import com.m360.mobile.reactions.core.entity.CustomReactions
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.currentTimeMillis
import com.m360.mobile.util.extensions.isFreshEnough
import kotlinx.serialization.json.Json
import kotlin.time.Duration

/**
 * Parse errors and stale entries both end as Failure, so callers need only test for Either.First.
 */
internal fun String.decodeCustomReactions(
    freshness: Duration,
): Either<CustomReactions, Throwable> =
    runCatching { Json.decodeFromString(SerializableCustomReactions.serializer(), this@decodeCustomReactions) }
        .mapCatching { customReactions: SerializableCustomReactions ->
            if (customReactions.updatedAt.isFreshEnough(freshness)) {
                customReactions.toCustomReactions()
            } else {
                // Thrown inside mapCatching, so it becomes a failed Result and is turned into
                // Failure instead of escaping the function.
                throw IllegalStateException("Cache is outdated")
            }
        }
        .fold(
            onSuccess = { customReactions: CustomReactions ->
                Success(customReactions)
            },
            onFailure = ::Failure,
        )

internal fun CustomReactions.storeForCache(): String =
    Json.encodeToString(SerializableCustomReactions.serializer(), this.toSerializable())

private fun SerializableCustomReactions.toCustomReactions(): CustomReactions {
    return CustomReactions(
        confusedMediaId = this.confusedMediaId,
        irrelevantMediaId = this.irrelevantMediaId,
        learnedMediaId = this.learnedMediaId,
        likeMediaId = this.likeMediaId,
        outdatedMediaId = this.outdatedMediaId,
        usefulMediaId = this.usefulMediaId,
    )
}

/**
 * updatedAt comes from the clock at conversion time, not from the entity, so serializing is what
 * refreshes the timestamp.
 */
private fun CustomReactions.toSerializable(): SerializableCustomReactions {
    return SerializableCustomReactions(
        confusedMediaId = this.confusedMediaId,
        irrelevantMediaId = this.irrelevantMediaId,
        learnedMediaId = this.learnedMediaId,
        likeMediaId = this.likeMediaId,
        outdatedMediaId = this.outdatedMediaId,
        usefulMediaId = this.usefulMediaId,
        updatedAt = currentTimeMillis(),
    )
}
