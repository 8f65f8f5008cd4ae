/*
 * Storage boundary for users: it looks up users by id, with a result per id, and stores fetched
 * users.
 */
package com.m360.mobile.user.data

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either

interface UserDao {
    suspend fun getUsers(ids: Collection<Id<IUser>>): Map<Id<IUser>, Either<User, Throwable>>
    suspend fun insert(users: Collection<User>)
}
