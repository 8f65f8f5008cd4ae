/*
 * Holds the offered login options; the custom-app preset allows no SSO and no magic link.
 */
package com.m360.mobile.account.core.entity

class LoginDetails(
    val ssoDescriptors: List<Sso> = emptyList(),
    val isMagicLinkAvailable: Boolean = true,
) {
    companion object {
        val CustomAppDefaults = LoginDetails(emptyList(), false)
    }
}
