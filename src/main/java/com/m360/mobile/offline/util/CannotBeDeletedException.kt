/*
 * Open base exception, so its subclasses can be caught as one type.
 */
package com.m360.mobile.offline.util

open class CannotBeDeletedException : Exception()
