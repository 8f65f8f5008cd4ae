package com.m360.android.core.user.core.entity

import org.joda.time.DateTime

/**
 * A user of the company, as the user screens show it; syncedAt is when it was fetched.
 */
data class User(
    val id: String,
    val name: String?,
    val mail: String,
    val job: String?,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val linkedInLink: String?,
    val twitterLink: String?,
    val biography: String?,
    val organisationName: String?,
    val companyId: String?,
    val modifiedAt: DateTime?,
    val syncedAt: DateTime,
)
