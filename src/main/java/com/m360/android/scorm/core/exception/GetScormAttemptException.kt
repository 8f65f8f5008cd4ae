/*
 * Exception for a failed SCORM attempt lookup, optionally wrapping its cause.
 */
package com.m360.android.scorm.core.exception

class GetScormAttemptException(cause: Throwable? = null) : Exception(cause)
