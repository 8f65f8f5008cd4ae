package com.m360.mobile.company.data.api

import kotlinx.serialization.Serializable

/**
 * Serialized form of the company; an absent sso object or catalog flag reads as no forced SSO and
 * no catalog.
 */
@Serializable
data class ApiCompany(
    val _id: String,
    val name: String,
    val salesType: String? = null,
    val sso: Sso? = null,
    val catalog: Boolean = false,
) {
    @Serializable
    data class Sso(
        val forceSSO: Boolean = false,
    )
}
