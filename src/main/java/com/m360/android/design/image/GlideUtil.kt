package com.m360.android.design.image

/**
 * Value in milliseconds, so 10_000 is ten seconds per request.
 */
private const val REQUEST_TIMEOUT: Int = 10_000
