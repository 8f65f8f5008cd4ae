/*
 * Holds an email and password pair as plain strings.
 */
package com.m360.android.core.account.core.entity

data class RegularCredentials(val email: String, val password: String)
