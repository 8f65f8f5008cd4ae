/*
 * Returns the receiver itself unchanged and only widens its static type to Any.
 */
package com.m360.mobile.util

fun Any.frozen(): Any = this
