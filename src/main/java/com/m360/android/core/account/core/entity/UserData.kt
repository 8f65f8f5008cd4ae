/*
 * Holds a user's id, email and company, optional group ids and app color, and a
 * password-restriction flag.
 */
package com.m360.android.core.account.core.entity

data class UserData(
    val id: String,
    val email: String,
    val marketplaceGroup: String?,
    val companyId: String,
    val otherGroupId: String?,
    val appColor: String?,
    val passwordRestriction: Boolean
)
