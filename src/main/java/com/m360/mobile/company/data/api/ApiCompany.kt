/*
 * Company data as decoded from the API; the string id and name must be present.
 */
package com.m360.mobile.company.data.api

import kotlinx.serialization.Serializable

/**
 * Serialized form of the company; an absent sso object, catalog or passwordRestrictions flag reads
 * as no forced SSO, no catalog and no password restrictions.
 */
@Serializable
data class ApiCompany(
    val _id: String,
    val name: String,
    val salesType: String? = null,
    val sso: Sso? = null,
    val catalog: Boolean = false,
    val passwordRestrictions: Boolean = false,
) {
    /**
     * Because forceSSO has its own default, it reads as false even when sso is present without the
     * flag.
     */
    @Serializable
    data class Sso(
        val forceSSO: Boolean = false,
    )
}
