/*
 * Pairs a user id with the ids of that user's subordinates.
 */
package com.m360.mobile.managerdashboard.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

data class Subordinates(
    val userId: Id<IUser>,
    val subordinates: List<Id<IUser>>
)
