/*
 * Encodes a boolean RSVP choice as the API's "yes" or "no" string.
 */
package com.m360.mobile.classroom.data.api

internal fun Boolean.mapToRSVP(): String = when (this) {
    true -> "yes"
    false -> "no"
}
