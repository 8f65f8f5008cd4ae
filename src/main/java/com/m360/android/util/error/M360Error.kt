/*
 * Implementers that do not override id report null, so readers must handle a missing id.
 */
package com.m360.android.util.error

/**
 * An error the older screens know by kind; the API's errors carry the id the server gave.
 */
interface M360Error {
    val id: String? get() = null
}
