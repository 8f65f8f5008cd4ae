package com.m360.android.offline.download.utils

import java.io.IOException

/**
 * The server answered, but without the content a download needs.
 */
class InvalidServerResponseException(message: String? = null) : IOException(message)
