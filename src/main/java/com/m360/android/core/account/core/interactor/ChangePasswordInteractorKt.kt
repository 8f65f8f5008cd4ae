@file:JvmName("ChangePasswordInteractorKt")

package com.m360.android.core.account.core.interactor

/**
 * HTTP 400 Bad Request
 */
internal const val CODE_BAD_REQUEST  = 400
