/*
 * Serializable data holder whose property names become the encoded keys for expiry, exit redirect
 * URL, tracking flag and nested item-value pairs.
 */
package com.m360.mobile.rustici.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCourseLaunchLinkBody(
    val expiry: Int,
    val redirectOnExitUrl: String,
    val tracking: Boolean,
    val additionalValues: List<ApiAdditionalValue>,
) {

    @Serializable
    data class ApiAdditionalValue(
        val item: String,
        val value: String
    )
}
