package com.m360.android.offline.download.utils

/**
 * The server refused the user's credentials during a sync.
 */
class AuthenticationException(message: String? = null) : Exception(message)
