/*
 * Wraps one push token string, with no Moshi annotations.
 */
package com.m360.android.core.account.data.api.entity

data class ApiPushToken(val token: String)
