/*
 * Declares a suspend lookup of a group's custom reaction settings, taking a freshness duration and
 * returning the settings or a Throwable in an Either.
 */
package com.m360.mobile.reactions.core.boundary

import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.entity.CustomReactions
import com.m360.mobile.util.Either
import kotlin.time.Duration

public interface ReactionsCustomizationRepository {
    public suspend fun getCustomReactions(
        groupId: Id<IGroup>,
        freshness: Duration,
    ): Either<CustomReactions, Throwable>
}
