package com.m360.android.core.account.data.api.entity

/**
 * The body of a sign-in request.
 */
interface AuthArgs
