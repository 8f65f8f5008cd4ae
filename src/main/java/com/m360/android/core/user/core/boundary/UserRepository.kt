package com.m360.android.core.user.core.boundary

import com.m360.android.core.user.core.entity.User
import org.joda.time.Duration

/**
 * Reads users; a user older than the given freshness counts as missing.
 */
interface UserRepository {

    fun getUser(id: String, freshness: Duration): Result<User>

    fun getUsers(ids: Set<String>, freshness: Duration): Map<String, Result<User>>
}
