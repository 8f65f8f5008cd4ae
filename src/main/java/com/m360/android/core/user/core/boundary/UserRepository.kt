/*
 * Answers with a Result for each user, so one missing or stale user fails alone. getUsers returns
 * one such Result per id, in a map.
 */
package com.m360.android.core.user.core.boundary

import com.m360.android.core.user.core.entity.User
import com.m360.android.core.utils.Freshness
import org.joda.time.Duration

/**
 * Reads users; a user older than the given freshness counts as missing. Freshness defaults to ANY.
 */
interface UserRepository {

    fun getUser(id: String, freshness: Duration = Freshness.ANY): Result<User>

    fun getUsers(ids: Set<String>, freshness: Duration = Freshness.ANY): Map<String, Result<User>>
}
