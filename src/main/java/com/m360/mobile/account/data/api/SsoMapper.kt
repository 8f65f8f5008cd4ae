/*
 * Converts API single sign-on records into domain Sso entities, mapping the nullable API type
 * through toSsoType and turning optional login texts into CustomTexts.
 */
package com.m360.mobile.account.data.api

import com.m360.mobile.account.core.entity.Sso
import com.m360.mobile.util.log.Logger

internal fun ApiSso.toSso() = this.type.toSsoType()?.let {
    Sso(
        groupId = this.groupId,
        groupName = this.groupName,
        type = it,
        groupSubdomain = this.groupSubdomain,
        identityProviderUrl = this.identityProviderUrl,
        isMixed = this.mixed,
        customTexts = this.loginCustomTexts?.let { texts ->
            Sso.CustomTexts(
                title = texts.ssoTitle,
                buttonText = texts.ssoButton
            )
        }
    )
}

internal fun ApiSso.Type?.toSsoType(): Sso.Type? = when (this) {
    ApiSso.Type.jwt -> Sso.Type.JWT
    ApiSso.Type.none -> Sso.Type.NONE
    ApiSso.Type.oidc -> Sso.Type.OIDC
    ApiSso.Type.saml -> Sso.Type.SAML
    // A missing type is reported to Logger and yields null, so toSso returns null instead of
    // building an Sso.
    null -> run {
        Logger.report(IllegalArgumentException("Unknown ApiSso.Type"))
        null
    }
}
