/*
 * Declares group access by id, singly or in batches, bounded by a freshness Duration, plus a
 * per-user, per-group flag for permanently hiding the welcome message.
 */
package com.m360.android.core.group.core.boundary

import com.m360.android.core.group.core.entity.Group
import org.joda.time.Duration

interface GroupRepository {

    fun getGroup(id: String, freshness: Duration, ignoreVisibilityErrors: Boolean = false): Result<Group>

    /**
     * Each id maps to its own Result; LoadMyGroupsInteractor merges them with combine().
     */
    fun getGroups(ids: List<String>, freshness: Duration): Map<String, Result<Group>>

    fun setWelcomeMessagePermanentlyHidden(
        groupId: String,
        userId: String,
        isPermanentlyHidden: Boolean
    ): Result<Unit>

    fun isWelcomeMessagePermanentlyHidden(
        groupId: String,
        userId: String
    ): Result<Boolean>
}
