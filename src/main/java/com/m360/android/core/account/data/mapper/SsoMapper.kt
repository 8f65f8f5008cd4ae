/*
 * Converts an ApiSso payload into the core Sso entity, copying each field as is; only
 * groupSubdomain changes name, becoming subdomain.
 */
package com.m360.android.core.account.data.mapper

import com.m360.android.core.account.core.entity.Sso
import com.m360.android.core.account.data.api.entity.ApiSso

internal fun ApiSso.toSso(): Sso {
    return Sso(
        groupId = this.groupId,
        groupName = this.groupName,
        type = this.type,
        subdomain = this.groupSubdomain,
        identityProviderUrl = this.identityProviderUrl,
        isMixed = this.isMixed,
    )
}
