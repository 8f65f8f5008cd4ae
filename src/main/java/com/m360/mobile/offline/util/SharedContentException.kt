/*
 * Another CannotBeDeletedException subclass, likewise without a message, a cause or extra fields.
 */
package com.m360.mobile.offline.util

class SharedContentException() : CannotBeDeletedException()
