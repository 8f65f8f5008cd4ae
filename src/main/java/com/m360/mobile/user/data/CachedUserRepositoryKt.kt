/*
 * Converts a user returned by the API into the domain User model used by the repository and cache.
 */
@file:JvmName("CachedUserRepositoryKt")

package com.m360.mobile.user.data

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.data.api.ApiUser
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String

/**
 * syncedAt is stamped with the conversion time, so cache freshness is measured from when the data
 * was fetched.
 */
internal fun ApiUser.toModel() = User(
    id = Id(_id),
    name = name,
    mail = mail ?: "",
    job = job,
    firstName = firstName,
    lastName = lastName,
    phone = phone,
    linkedInLink = linkedIn,
    twitterLink = twitter,
    biography = description,
    organisationName = organization,
    isInvited = isInvited,
    modifiedAt = modifiedAt?.let { Timestamp.fromIso8601String(it) },
    syncedAt = Timestamp.now()
)
