package com.m360.mobile.user.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp

/**
 * Represents a user.
 *
 * @property firstName aka givenName.
 * @property lastName aka surname.
 */
data class User(
    val id: Id<IUser>,
    val name: String?,
    val mail: String,
    val job: String?,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val linkedInLink: String?,
    val twitterLink: String?,
    val biography: String?,
    val organisationName: String?,
    val isInvited: Boolean,
    val modifiedAt: Timestamp?,
    val syncedAt: Timestamp,
)
