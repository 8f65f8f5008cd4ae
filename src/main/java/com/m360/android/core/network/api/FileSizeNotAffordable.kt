package com.m360.android.core.network.api

/**
 * Thrown when a file is too big to upload over the current connection.
 */
class FileSizeNotAffordable : Exception()
