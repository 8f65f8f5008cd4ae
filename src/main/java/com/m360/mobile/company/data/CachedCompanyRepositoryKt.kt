/*
 * Converts an API company into the app model. It sets syncedAt to the moment of conversion rather
 * than to any time sent by the server.
 */
package com.m360.mobile.company.data

import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.company.data.api.ApiCompany
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp

fun ApiCompany.toModel(): Company = Company(
    id = _id.toId(),
    name = name,
    forceSso = sso?.forceSSO ?: false,
    salesType = salesType,
    hasCatalog = catalog,
    syncedAt = Timestamp.now(),
)
