/*
 * Holds a path's name and optional description in one language.
 */
package com.m360.mobile.database.path

data class DbPathTranslation(
    val pathId: String,
    val language: String,
    val name: String,
    val description: String?,
)
