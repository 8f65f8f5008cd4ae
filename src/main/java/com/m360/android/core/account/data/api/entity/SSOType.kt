/*
 * Moshi reads and writes each protocol by the lowercase name in its @Json annotation, e.g. "oidc"
 * for OIDC.
 */
package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.Json

/**
 * The protocol of a single sign-on.
 */
enum class SSOType {
    @Json(name = "jwt") JWT,
    @Json(name = "none") NONE,
    @Json(name = "oidc") OIDC,
    @Json(name = "saml") SAML,
}
