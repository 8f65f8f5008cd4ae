package com.m360.android.core.attempt.data.api

/**
 * A Throwable carrying only a message, visible only within this module.
 */
internal class SendResponseJsonException(message: String) : Throwable(message)
