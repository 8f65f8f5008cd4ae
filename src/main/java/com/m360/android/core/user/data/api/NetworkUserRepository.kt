/*
 * Fetches users from the backend through Service360Interface and turns each API user into a User.
 * Both lookups run the call through executeToResult, then convert the response with toUser.
 */
package com.m360.android.core.user.data.api

import com.m360.android.core.network.apiinterface.Service360Interface
import com.m360.android.core.network.executeToResult
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.user.data.api.entity.ApiUser
import com.m360.android.core.utils.api.entity.IdListArguments
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Duration

class NetworkUserRepository @Inject constructor(
    private val backend: Service360Interface
) : UserRepository {

    override fun getUser(id: String, freshness: Duration): Result<User> {
        return backend.getUser(id).executeToResult().map { it.toUser() }
    }

    /**
     * If the response lacks a requested id, getValue throws inside runCatching, so only that id
     * maps to a failure and the other ids still succeed.
     */
    override fun getUsers(ids: Set<String>, freshness: Duration): Map<String, Result<User>> {
        // An empty set returns an empty map without sending any request.
        if (ids.isEmpty()) {
            return emptyMap()
        }
        return backend.getUsers(IdListArguments(ids))
            .executeToResult()
            .fold(
                { users -> ids.associateWith { id -> runCatching { users.getValue(id).toUser() } } },
                // A failed request fails every requested id
                { error -> ids.associateWith { Result.failure<User>(error) } }
            )
    }

    /**
     * A null mail becomes an empty string, only the first company is kept, and the final argument
     * stamps the local time of conversion.
     */
    private fun ApiUser.toUser() = User(
        id,
        name,
        mail ?: "",
        job,
        firstName,
        lastName,
        phone,
        linkedIn,
        twitter,
        description,
        organization,
        companies.firstOrNull(),
        modifiedAt,
        DateTime.now()
    )
}
