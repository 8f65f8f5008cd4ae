/*
 * Converts account users between the domain AccountUser and the DbAccountUser row: IDs to and from
 * raw strings, syncedAt between Timestamp and milliseconds, and the hash version enum to and from
 * a Long code. The JvmName fixes the generated class name for Java callers.
 */
@file:JvmName("SqlDelightAccountUserDaoKt")

package com.m360.mobile.database.account

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.id.getRaws
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.util.Timestamp

internal fun DbAccountUser.toModel() = AccountUser(
    id = id.toId(),
    mail = mail,
    name = name,
    companyId = companyId.toId(),
    groupIds = groupIds.toIds(),
    administratedGroupIds = administratedGroupIds.toIds(),
    bCrypt = bCrypt,
    hashVersion = toHashVersion(hashVersion),
    hasDefaultPassword = hasDefaultPassword,
    isFromSso = isFromSso,
    username = username,
    noEmail = noEmail,
    syncedAt = Timestamp(syncedAt),
    lcaGroupId = lcaGroupId?.toId(),
)

/**
 * Only 1 maps to PBKDF2_BCRYPT_HASH. A 2 or any other code reads back as BCRYPT_HASH, so a
 * BCRYPT_HASH stored as 2 round-trips.
 */
private fun toHashVersion(hashVersion: Long) = when (hashVersion) {
    1L -> AccountUser.HashVersion.PBKDF2_BCRYPT_HASH
    else -> AccountUser.HashVersion.BCRYPT_HASH
}

internal fun AccountUser.toDb() = DbAccountUser(
    id = id.raw,
    mail = mail,
    name = name,
    companyId = companyId.raw,
    groupIds = groupIds.getRaws(),
    administratedGroupIds = administratedGroupIds.getRaws(),
    bCrypt = bCrypt,
    hashVersion = hashVersion.toLong(),
    hasDefaultPassword = hasDefaultPassword,
    isFromSso = isFromSso,
    username = username,
    noEmail = noEmail,
    syncedAt = syncedAt.milliseconds,
    lcaGroupId = lcaGroupId?.raw,
)

/**
 * The codes here must stay in step with toHashVersion above.
 */
private fun AccountUser.HashVersion.toLong() = when (this) {
    AccountUser.HashVersion.PBKDF2_BCRYPT_HASH -> 1L
    AccountUser.HashVersion.BCRYPT_HASH -> 2L
}
