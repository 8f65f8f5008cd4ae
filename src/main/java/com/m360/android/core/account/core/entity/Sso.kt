package com.m360.android.core.account.core.entity

import com.m360.android.core.account.data.api.entity.SSOType

/**
 * A single sign-on a group offers: its protocol, the group's subdomain and the identity provider.
 */
data class Sso(
    val groupId: String,
    val groupName: String,
    val type: SSOType,
    val subdomain: String?,
    val identityProviderUrl: String,
    val isMixed: Boolean,
)
