/*
 * Holds a group's single sign-on settings, decoded with kotlinx.serialization; properties missing
 * from the input take their declared defaults: null, an empty URL or false.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiSso(
    val groupId: String,
    val groupName: String,
    val type: Type? = null,
    val groupSubdomain: String? = null,
    val identityProviderUrl: String = "",
    val mixed: Boolean = false,
    val loginCustomTexts: CustomTexts? = null
) {
    /**
     * Constants are lowercase because serialization matches them by their exact names.
     */
    enum class Type {
        jwt,
        none,
        oidc,
        saml
    }

    @Serializable
    data class CustomTexts(val ssoTitle: String? = null, val ssoButton: String? = null)
}
