/*
 * Holds an account user's identity, company, groups, password hash with its hash version, SSO and
 * default-password flags, and last sync time.
 */
package com.m360.android.core.account.core.entity

import com.m360.mobile.account.core.entity.AccountUser.HashVersion
import org.joda.time.DateTime

data class AccountUser(
    val id: String,
    val mail: String,
    val name: String,
    val companyId: String,
    val groups: List<String>,
    val bCrypt: String,
    val hashVersion: HashVersion,
    val defaultPassword: Boolean = false,
    val fromSso: Boolean = false,
    val syncedAt: DateTime
)
