/*
 * Pairs a user's id with a name as an immutable value that compares by content.
 */
package com.m360.mobile.account.core.boundary

data class AccountUser(
    val id: String,
    val name: String
)
