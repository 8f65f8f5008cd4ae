/*
 * Exception that signals too little storage, with an optional message.
 */
package com.m360.android.offline.download.utils

class NotEnoughSpaceException(message: String? = null) : Exception(message)
