/*
 * Subclass of CannotBeDeletedException that carries no message or cause of its own.
 */
package com.m360.mobile.offline.util

class IsDependencyException() : CannotBeDeletedException()
