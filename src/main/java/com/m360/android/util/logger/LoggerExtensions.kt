package com.m360.android.util.logger

/** Logs the throwable as an error, tagged with the caller's class name. */
fun Any.e(t: Throwable) = Logger.e(this, t)
