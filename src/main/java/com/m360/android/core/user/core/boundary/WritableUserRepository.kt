/*
 * Adds bulk storage of users on top of the reads of UserRepository.
 */
package com.m360.android.core.user.core.boundary

import com.m360.android.core.user.core.entity.User

interface WritableUserRepository : UserRepository {

    fun store(users: Collection<User>)
}
