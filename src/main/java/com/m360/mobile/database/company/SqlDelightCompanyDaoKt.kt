/*
 * Maps between Company and its DbCompany row in both directions, converting the id with toId and
 * raw and syncedAt with Timestamp.
 */
@file:JvmName("SqlDelightCompanyDaoKt")

package com.m360.mobile.database.company

import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp

internal fun DbCompany.toModel(): Company {
  return Company(
    id = id.toId(),
    name = name,
    forceSso = forceSso,
    salesType = salesType,
    hasCatalog = hasCatalog,
    syncedAt = Timestamp(syncedAt),
  )
}

/**
 * syncedAt is stored as the Timestamp's milliseconds value, which toModel wraps back into a
 * Timestamp.
 */
internal fun Company.toDb(): DbCompany {
  return DbCompany(
    id = id.raw,
    name = name,
    forceSso = forceSso,
    salesType = salesType,
    hasCatalog = hasCatalog,
    syncedAt = syncedAt.milliseconds,
  )
}
