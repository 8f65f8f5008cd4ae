/*
 * Row shape for a stored user: id, mail, syncedAt and isInvited are required, the profile fields
 * may be null, and timestamps are held as millisecond Longs.
 */
package com.m360.mobile.database.user

data class DbUser(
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
    val modifiedAt: Long?,
    val syncedAt: Long,
    val isInvited: Boolean,
)
