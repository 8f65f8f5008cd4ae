/*
 * Fetches groups from the backend and turns their API records into domain Group objects for
 * GroupRepository. Both lookups send one GroupCacheArgument of ids to the same endpoint, turn the
 * call into a Result with executeToResult, then map each record through toGroup.
 */
package com.m360.android.core.group.data.api

import com.m360.android.core.group.core.boundary.GroupRepository
import com.m360.android.core.group.core.entity.Group
import com.m360.android.core.group.data.api.entity.ApiGroup
import com.m360.android.core.group.data.api.entity.GroupCacheArgument
import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.executeToResult
import java.io.IOException
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Duration

internal class NetworkGroupRepository @Inject constructor(
    private val backend: Service360Interface,
) : GroupRepository {
    /**
     * Asks for only this id; if the call succeeds but the returned map has no entry for it, the
     * result is a failure carrying an IOException.
     */
    override fun getGroup(id: String, freshness: Duration, ignoreVisibilityErrors: Boolean): Result<Group> {
        return backend.getGroups(GroupCacheArgument(listOf(id), ignoreVisibilityErrors))
            .executeToResult()
            .mapCatching { it[id]?.toGroup() ?: throw IOException("No group with id $id") }
    }

    override fun getGroups(ids: List<String>, freshness: Duration): Map<String, Result<Group>> {
        // An empty list returns an empty map without calling the backend.
        if (ids.isEmpty()) {
            return mapOf()
        }
        // Each requested id gets its own result; a failed request fails every id
        return backend.getGroups(GroupCacheArgument(ids, false))
            .executeToResult()
            .map { apiGroups ->
                ids.associateWith { id -> runCatching { apiGroups.getValue(id).toGroup() } }
            }
            .getOrElse { e -> ids.associateWith { Result.failure(e) } }
    }

    /**
     * Both welcome-message methods always return a failure with UnsupportedOperationException and
     * never reach the backend.
     */
    override fun setWelcomeMessagePermanentlyHidden(
        groupId: String,
        userId: String,
        isPermanentlyHidden: Boolean,
    ): Result<Unit> {
        return Result.failure(UnsupportedOperationException())
    }

    override fun isWelcomeMessagePermanentlyHidden(
        groupId: String,
        userId: String,
    ): Result<Boolean> {
        return Result.failure(UnsupportedOperationException())
    }

    /**
     * A null name becomes an empty string, and syncedAt is the device time at conversion rather
     * than modifiedAt; company, invitations and the session count are not carried over.
     */
    private fun ApiGroup.toGroup() =
        Group(
            id = id,
            name = name ?: "",
            users = users,
            allAdmins = admins,
            adminsInGroup = adminsInGroup,
            coaches = coaches,
            authors = authors,
            isPublic = pub,
            message = message,
            syncedAt = DateTime.now(),
        )
}
