/*
 * Serializable login options: available SSO descriptors and whether magic-link sign-in is offered.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiLoginDetails(
    val ssoDescriptors: List<ApiSso>,
    val isMagicLinkAvailable: Boolean,
)
