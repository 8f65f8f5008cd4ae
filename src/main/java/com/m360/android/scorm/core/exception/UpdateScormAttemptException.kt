/*
 * Exception for a failed SCORM attempt update, optionally wrapping its cause.
 */
package com.m360.android.scorm.core.exception

class UpdateScormAttemptException(cause: Throwable? = null) : Exception(cause)
