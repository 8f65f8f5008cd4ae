/*
 * Describes one group's SSO login: identity provider url, protocol type, whether it is mixed, and
 * optional custom texts.
 */
package com.m360.mobile.account.core.entity

data class Sso(
    val groupId: String,
    val groupName: String,
    var type: Type,
    val groupSubdomain: String?,
    val identityProviderUrl: String,
    val isMixed: Boolean,
    val customTexts: CustomTexts?,
) {

    /**
     * Both texts default to null when not set.
     */
    data class CustomTexts(
        val title: String? = null,
        val buttonText: String? = null,
    )

    enum class Type {
        JWT, NONE, OIDC, SAML
    }
}
