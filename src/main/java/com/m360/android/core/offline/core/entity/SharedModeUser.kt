/*
 * User entity with id, mail, name and group ids, plus an optional bcrypt value and hash version.
 */
package com.m360.android.core.offline.core.entity

data class SharedModeUser(
    val id: String,
    val mail: String,
    val name: String,
    val bcrypt: String?,
    val groupIds: List<String>,
    val hashVersion: Int?
)
