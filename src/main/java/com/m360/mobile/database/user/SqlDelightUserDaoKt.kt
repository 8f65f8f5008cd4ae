/*
 * Converts between the User model and the DbUser row field by field. The Id is stored as its raw
 * string, and each Timestamp becomes its milliseconds value and is rebuilt from it on the way
 * back.
 */
@file:JvmName("SqlDelightUserDaoKt")

package com.m360.mobile.database.user

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Timestamp

internal fun User.toDb() = DbUser(
    id = id.raw,
    name = name,
    mail = mail,
    job = job,
    firstName = firstName,
    lastName = lastName,
    phone = phone,
    linkedInLink = linkedInLink,
    twitterLink = twitterLink,
    biography = biography,
    organisationName = organisationName,
    modifiedAt = modifiedAt?.milliseconds,
    syncedAt = syncedAt.milliseconds,
    isInvited = isInvited
)

/**
 * A null modifiedAt stays null, while syncedAt is always wrapped because its column cannot be
 * null.
 */
internal fun DbUser.toModel() = User(
    id = Id<IUser>(id),
    name = name,
    mail = mail,
    job = job,
    firstName = firstName,
    lastName = lastName,
    phone = phone,
    linkedInLink = linkedInLink,
    twitterLink = twitterLink,
    biography = biography,
    organisationName = organisationName,
    modifiedAt = modifiedAt?.let(::Timestamp),
    syncedAt = Timestamp(syncedAt),
    isInvited = isInvited
)
