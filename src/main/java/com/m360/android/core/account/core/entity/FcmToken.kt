/*
 * Holds an FCM token and whether it has been uploaded.
 */
package com.m360.android.core.account.core.entity

data class FcmToken(val token: String, val isUploaded: Boolean)
