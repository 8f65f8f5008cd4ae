/*
 * Pairs a session id and a language with an optional title that may be null.
 */
package com.m360.mobile.database.path

data class DbPathSessionTranslation(
    val pathSessionId: String,
    val language: String,
    val title: String?
)
